// Stand-in for MoPub's ad error codes: only the "no ad to show" code the stand-in ever reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
