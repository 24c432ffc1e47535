/*
 * Robolectric shadow for ZoomButtonsController that replaces setZoomSpeed and keeps the rest of
 * ShadowZoomButtonsController.
 */
package com.quavilin.hamshahri;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * Host fix: Robolectric's shadow builds the controller without its zoom controls, so the real
 * setZoomSpeed that NewsContentActivity calls would meet null. Registered in
 * robolectric.properties.
 */
@Implements(ZoomButtonsController.class)
public class ZoomButtonsShadow extends ShadowZoomButtonsController {

	/**
	 * Does nothing, so the speed value is dropped and no zoom controls are touched.
	 */
	@Implementation
	protected void setZoomSpeed(long speed) {
	}
}
