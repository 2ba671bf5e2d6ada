// Stand-in for Unity Ads' placement content (see UnityMonetization).
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {
    public abstract String getType();
}
