/*
 * Empty class in the message package, declaring no fields or methods.
 */
package com.landerio.ftxim.message;

public class MessageUtil {

}
