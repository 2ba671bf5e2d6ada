// Stand-in for Unity Ads' services (see UnityMonetization).
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError {}
}
