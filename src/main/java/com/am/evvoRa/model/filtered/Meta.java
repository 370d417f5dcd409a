package com.am.evvoRa.model.filtered;

/**
 * The "meta" block of a filtered list. Nothing reads its fields.
 */
public class Meta {
}
