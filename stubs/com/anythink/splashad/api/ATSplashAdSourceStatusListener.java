// Stand-in for the AnyThink splash-ad SDK, written from this app's calls.
package com.anythink.splashad.api;

public interface ATSplashAdSourceStatusListener {
}
