package com.dranevo.taxi.client.widget.SwitchButton;

/**
 * Looks of a SwitchButton: colours, sizes in pixels, the thumb's speed and the texts. The on text
 * is shown on the track beside the thumb while checked, the off text while unchecked, and the
 * thumb text on the thumb.
 */
public class Configuration {
	int onColor, offColor, thumbColor, thumbPressedColor;
	int thumbWidth, thumbHeight, thumbMargin;
	float measureFactor = 2f;
	/** Pixels the thumb moves per frame. */
	int velocity;
	String onText = "", offText = "", thumbText = "";
	int onTextColor, offTextColor, thumbTextColor;
	int textSize, textPadding;

	/** Plain grey and white defaults, sized for the screen density. */
	public static Configuration getDefault(float density) {
		Configuration conf = new Configuration();
		conf.onColor = 0xff2878bf;
		conf.offColor = 0xffcccccc;
		conf.thumbColor = 0xffffffff;
		conf.thumbPressedColor = 0xffeeeeee;
		conf.thumbWidth = conf.thumbHeight = (int) (24 * density);
		conf.thumbMargin = (int) (2 * density);
		conf.velocity = (int) (4 * density);
		conf.onTextColor = conf.offTextColor = conf.thumbTextColor = 0xff333333;
		conf.textSize = (int) (12 * density);
		conf.textPadding = (int) (4 * density);
		return conf;
	}

	public void setOnColor(int onColor) {
		this.onColor = onColor;
	}

	public void setOffColor(int offColor) {
		this.offColor = offColor;
	}

	public void setThumbColor(int thumbColor) {
		this.thumbColor = thumbColor;
	}

	public void setThumbPressedColor(int thumbPressedColor) {
		this.thumbPressedColor = thumbPressedColor;
	}

	public void setThumbWidthAndHeightInPixel(int width, int height) {
		this.thumbWidth = width;
		this.thumbHeight = height;
	}

	/** The track is this many times as wide as the thumb. */
	public void setMeasureFactor(float measureFactor) {
		this.measureFactor = measureFactor;
	}

	public void setThumbMarginInPixel(int margin) {
		this.thumbMargin = margin;
	}

	public void setVelocity(int velocity) {
		this.velocity = velocity;
	}

	public void setOnText(String onText) {
		this.onText = onText;
	}

	public void setOffText(String offText) {
		this.offText = offText;
	}

	public void setThumbText(String thumbText) {
		this.thumbText = thumbText;
	}

	public void setOnTextColor(int onTextColor) {
		this.onTextColor = onTextColor;
	}

	public void setOffTextColor(int offTextColor) {
		this.offTextColor = offTextColor;
	}

	public void setThumbTextColor(int thumbTextColor) {
		this.thumbTextColor = thumbTextColor;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public void setTextPadding(int textPadding) {
		this.textPadding = textPadding;
	}
}
