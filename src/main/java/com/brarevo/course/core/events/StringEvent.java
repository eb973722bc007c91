/*
 * Immutable event payload carrying one text string, set at construction.
 */
package com.brarevo.course.core.events;

public class StringEvent {
    public final String text;
    public StringEvent(String text) {
        this.text = text;
    }
}
