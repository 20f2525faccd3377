package model;

/**
 * Element type of BrowserSettingActivity's ad list; the screen never fills the list, so the type
 * carries no members.
 */
public class AdItem {
}
