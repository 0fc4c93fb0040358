/*
 * Holds one HOROSCOPE row as public fields, and falls back to given text when the stored horoscope
 * text is missing.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "HOROSCOPE".
 */
public class Horoscope {

    public Long id;
    public Integer horoId;
    public Integer horosignId;
    public Integer horotypeId;
    /**
     * sortOrder is null until set, and HoroscopeDao then stores SORT_ORDER as NULL.
     */
    public Integer sortOrder;
    /**
     * The empty-string defaults apply only to the first two constructors; the full one, used when
     * loading, can store null.
     */
    public String date = "";
    public String dateInWords = "";
    public String name = "";
    public String horoscopeText = "";
    public String shareUrl = "";
    public String tinyUrl = "";
    public String lowBandwidthUrl = "";
    public String normalBandwidthUrl = "";
    public String highBandwidthUrl = "";

    public Horoscope() {
    }

    public Horoscope(Long id) {
        this.id = id;
    }

    public Horoscope(Long id, Integer horoId, Integer horosignId, Integer horotypeId, Integer sortOrder, String date, String dateInWords, String name, String horoscopeText, String shareUrl, String tinyUrl, String lowBandwidthUrl, String normalBandwidthUrl, String highBandwidthUrl) {
        this.id = id;
        this.horoId = horoId;
        this.horosignId = horosignId;
        this.horotypeId = horotypeId;
        this.sortOrder = sortOrder;
        this.date = date;
        this.dateInWords = dateInWords;
        this.name = name;
        this.horoscopeText = horoscopeText;
        this.shareUrl = shareUrl;
        this.tinyUrl = tinyUrl;
        this.lowBandwidthUrl = lowBandwidthUrl;
        this.normalBandwidthUrl = normalBandwidthUrl;
        this.highBandwidthUrl = highBandwidthUrl;
    }

    /** Returns the horoscope text, or the fallback when there is none. */
    public String getHoroscopeText(String fallback) {
        // Null or zero-length text returns fallback; text of two spaces has length 2 and is
        // returned unchanged, since no trimming is done.
        if (horoscopeText == null || horoscopeText.length() == 0) {
            return fallback;
        }
        return horoscopeText;
    }

}
