/*
 * Adds a title position and a second image path to the carousel data read from JSON. It extends
 * equality and hashing so both new fields count alongside whatever MoodGraphicCarousel compares.
 */
package com.dranelor.app.model.home2;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.home.MoodGraphicCarousel;
import com.dranelor.app.model.home.TitlePosition;

import java.io.Serializable;

public class AdvancedBanner extends MoodGraphicCarousel implements Serializable {

	private static final long serialVersionUID = -7878977137354091877L;

	@SerializedName("title_position")
	private TitlePosition titlePosition;
	@SerializedName("new_image_path")
	private String newImagePath;


	public TitlePosition getTitlePosition() {
		return titlePosition;
	}

	public String getNewImagePath() {
		return newImagePath;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof AdvancedBanner)) return false;
		final AdvancedBanner other = (AdvancedBanner) o;
		// canEqual runs on the other object first, so a subclass that overrides canEqual to reject
		// AdvancedBanner is never reported equal. super.equals then compares the inherited fields.
		if (!other.canEqual((Object) this)) return false;
		if (!super.equals(o)) return false;
		final Object this$titlePosition = this.getTitlePosition();
		final Object other$titlePosition = other.getTitlePosition();
		if (this$titlePosition == null ? other$titlePosition != null : !this$titlePosition.equals(other$titlePosition)) return false;
		final Object this$newImagePath = this.getNewImagePath();
		final Object other$newImagePath = other.getNewImagePath();
		if (this$newImagePath == null ? other$newImagePath != null : !this$newImagePath.equals(other$newImagePath)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		// The parent hash is folded in first, which keeps hashCode in line with equals, since
		// equals also requires super.equals.
		result = result * PRIME + super.hashCode();
		final Object $titlePosition = this.getTitlePosition();
		result = result * PRIME + ($titlePosition == null ? 43 : $titlePosition.hashCode());
		final Object $newImagePath = this.getNewImagePath();
		result = result * PRIME + ($newImagePath == null ? 43 : $newImagePath.hashCode());
		return result;
	}

	@Override
	protected boolean canEqual(final Object other) {
		// Any subclass of AdvancedBanner passes this check unless it overrides canEqual itself.
		return other instanceof AdvancedBanner;
	}
}
