package com.lorrolin.common;

/**
 * Which help overlays the user has already seen.
 */
public class DialogInfo {
    public boolean is_show_drip_help;
    public boolean is_show_drip_help_bg;
}
