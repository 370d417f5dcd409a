package com.am.evvoRa.model.SpeialDetail;

/**
 * The "country" object of a special ad's detail. Nothing reads its fields yet.
 */
public class SpcCountry {
}
