// Stand-in for Google Mobile Ads (not served here): no ad server; every load reports "no fill".
package com.google.android.gms.ads;

public class AdView {
    public void destroy() {
    }
}
