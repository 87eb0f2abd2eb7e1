// Stands in for AndroidViewAnimations' Techniques enum (obfuscated name b_2).
package com.daimajia.a.a;

public enum b_2 {
    FadeIn
}
