/*
 * Empty class with no fields or methods of its own.
 */
package com.yf.chatgpt.model.event;

public class EventStub {
}
