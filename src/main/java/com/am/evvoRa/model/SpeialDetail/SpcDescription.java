package com.am.evvoRa.model.SpeialDetail;

/**
 * The "description" object of a special ad's detail. Nothing reads its fields yet.
 */
public class SpcDescription {
}
