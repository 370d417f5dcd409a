package com.am.evvoRa.model.filtered;

/**
 * The "ad_block_position" object of an ad. Nothing reads its fields.
 */
public class AdBlockPosition {
}
