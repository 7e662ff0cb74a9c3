package com.lorrolin.common;

/**
 * Marks the editor's module activities.
 */
public interface LZActivityOnResume {
}
