/*
 * Declares an interface with no members, so implementing it adds no constants.
 */
package com.brasanix.discuz.activity.constant;

public interface FinalConstant {
}
