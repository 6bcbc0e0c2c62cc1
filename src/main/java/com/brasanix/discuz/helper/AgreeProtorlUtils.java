/*
 * Static slot for one agreement listener; assigning a new one replaces the previous one.
 */
package com.brasanix.discuz.helper;

public class AgreeProtorlUtils {

    /** Called when the user agrees; set by whoever waits for the agreement. */
    public static AgreeProtorlBtnClickListener agreeProtorlBtnClickListener;

    public interface AgreeProtorlBtnClickListener {
        void click();
    }
}
