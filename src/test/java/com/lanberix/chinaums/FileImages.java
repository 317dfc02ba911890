package com.lanberix.chinaums;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's legacy graphics can't open a file:// image through ImageView.setImageURI (its ImageDecoder
 * gets no source); home shows the downloaded icons that way. This shadow decodes a file:// image with
 * BitmapFactory, as the device's ImageView would show it; other addresses go to ImageView itself.
 * Use: @Config(shadows = FileImages.class).
 */
@Implements(ImageView.class)
public class FileImages extends ShadowView {

	@RealObject
	private ImageView image;

	@Implementation
	protected void setImageURI(Uri uri) {
		if (uri != null && "file".equals(uri.getScheme())) {
			image.setImageBitmap(BitmapFactory.decodeFile(uri.getPath()));
		} else {
			Shadow.directlyOn(image, ImageView.class, "setImageURI", ClassParameter.from(Uri.class, uri));
		}
	}
}
