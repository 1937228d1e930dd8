/*
 * Declares an empty public class with no fields or methods.
 */
package com.yf.chatgpt;

public class DataBindingTriggerClass {
}
