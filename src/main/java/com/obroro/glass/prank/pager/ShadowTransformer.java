package com.obroro.glass.prank.pager;

/**
 * SettingActivity declares a field of this type and assigns none, so it needs no members.
 */
public class ShadowTransformer {
}
