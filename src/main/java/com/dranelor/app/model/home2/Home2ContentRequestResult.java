/*
 * Extends the home content result with the second home layout's sections, each read from JSON by
 * key: promo and advanced banners, the last order, four product categories, men's and women's
 * category links, and usps. equals and hashCode first defer to HomeContentRequestResult, then
 * compare each list element by element, in order, via arrays. Promo banners are the only list
 * never null to callers, because their getter creates an empty list on first use.
 */
package com.dranelor.app.model.home2;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.dranelor.app.model.category.CategoryDetailWithPath;
import com.dranelor.app.model.home.CategoryLinkout;
import com.dranelor.app.model.home.HomeContentRequestResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Home2ContentRequestResult extends HomeContentRequestResult {

	private static final long serialVersionUID = 8015272135191698167L;
	/**
	 * Built with every field null. getPromoBanners stores a new list in it on first call, and that
	 * list is then shared by every holder of EMPTY.
	 */
	public static final Home2ContentRequestResult EMPTY = new Home2ContentRequestResult();

	@SerializedName("promo_banners")
	private List<PromoBanner> promoBanners;
	@SerializedName("advanced_banners")
	private List<AdvancedBanner> advancedBanners;
	@SerializedName("last_order")
	private LastOrder lastOrder;

	@SerializedName("new_products")
	private CategoryDetailWithPath newProducts;
	@SerializedName("sale_products")
	private CategoryDetailWithPath saleProducts;
	@SerializedName("bestsellers_men")
	private CategoryDetailWithPath bestsellersMen;
	@SerializedName("bestsellers_women")
	private CategoryDetailWithPath bestsellersWomen;

	@SerializedName("category_linkouts_men")
	private List<CategoryLinkout> categoryLinkoutsMen;
	@SerializedName("category_linkouts_women")
	private List<CategoryLinkout> categoryLinkoutsWomen;

	@SerializedName("usps")
	private List<Usps> usps;


	@NonNull
	public List<PromoBanner> getPromoBanners() {
		// The new list is kept in the field, so later calls, equals and hashCode see the same
		// object and additions to it persist.
		if(promoBanners == null) {
			promoBanners = new ArrayList<>();
		}
		return promoBanners;
	}

	public List<AdvancedBanner> getAdvancedBanners() {
		return advancedBanners;
	}

	public LastOrder getLastOrder() {
		return lastOrder;
	}

	public CategoryDetailWithPath getNewProducts() {
		return newProducts;
	}

	public CategoryDetailWithPath getSaleProducts() {
		return saleProducts;
	}

	public CategoryDetailWithPath getBestsellersMen() {
		return bestsellersMen;
	}

	public CategoryDetailWithPath getBestsellersWomen() {
		return bestsellersWomen;
	}

	public List<CategoryLinkout> getCategoryLinkoutsMen() {
		return categoryLinkoutsMen;
	}

	public List<CategoryLinkout> getCategoryLinkoutsWomen() {
		return categoryLinkoutsWomen;
	}

	public List<Usps> getUsps() {
		return usps;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// Any subclass instance passes this instanceof test, since no canEqual step follows;
		// super.equals decides the remaining type rules.
		if (!(o instanceof Home2ContentRequestResult)) return false;
		if(!super.equals(o)) return false;
		final Home2ContentRequestResult that = (Home2ContentRequestResult) o;

		// The same reference, including both null, counts as equal. Otherwise null against a list
		// is unequal, and two lists are equal only with equal elements in the same order, so [a,
		// b] differs from [b, a].
		if (getAdvancedBanners() != that.getAdvancedBanners() &&
				(getAdvancedBanners() == null ||
						that.getAdvancedBanners() == null ||
						!Arrays.equals(getAdvancedBanners().toArray(new AdvancedBanner[0]), that.getAdvancedBanners().toArray(new AdvancedBanner[0])))) return false;
		// No null checks are needed because getPromoBanners never returns null. As a result, a
		// missing promo_banners and an empty one compare equal, since both become empty lists.
		if (getPromoBanners() != that.getPromoBanners() && !Arrays.equals(getPromoBanners().toArray(new PromoBanner[0]), that.getPromoBanners().toArray(new PromoBanner[0])))
			return false;
		if (getLastOrder() != null ? !getLastOrder().equals(that.getLastOrder()) : that.getLastOrder() != null) return false;
		if (getSaleProducts() != null ? !getSaleProducts().equals(that.getSaleProducts()) : that.getSaleProducts() != null)
			return false;
		if (getNewProducts() != null ? !getNewProducts().equals(that.getNewProducts()) : that.getNewProducts() != null) return false;
		if (getBestsellersMen() != null ? ! getBestsellersMen().equals(that.getBestsellersMen()) : that.getBestsellersMen() != null) return false;
		if (getCategoryLinkoutsMen() != that.getCategoryLinkoutsMen() &&
				(getCategoryLinkoutsMen() == null ||
						that.getCategoryLinkoutsMen() == null ||
						!Arrays.equals(getCategoryLinkoutsMen().toArray(new CategoryLinkout[0]), that.getCategoryLinkoutsMen().toArray(new CategoryLinkout[0])))) return false;
		if (getCategoryLinkoutsWomen() != that.getCategoryLinkoutsWomen() &&
				(getCategoryLinkoutsWomen() == null ||
						that.getCategoryLinkoutsWomen() == null ||
						!Arrays.equals(getCategoryLinkoutsWomen().toArray(new CategoryLinkout[0]), that.getCategoryLinkoutsWomen().toArray(new CategoryLinkout[0])))) return false;
		if (getUsps() != that.getUsps() &&
				(getUsps() == null ||
						that.getUsps() == null ||
						!Arrays.equals(getUsps().toArray(new Usps[0]), that.getUsps().toArray(new Usps[0])))) return false;
		return getBestsellersWomen() != null ? getBestsellersWomen().equals(that.getBestsellersWomen()) : that.getBestsellersWomen() == null;

	}

	@Override
	public int hashCode() {
		// A null list adds 0 but an empty list adds 1, the deepHashCode of an empty array; this
		// matches equals, which also tells null from empty. Promo banners are always a list, so a
		// missing key adds 1.
		int result = super.hashCode();
		result = 31 * result + (getAdvancedBanners() != null? Arrays.deepHashCode(getAdvancedBanners().toArray(new AdvancedBanner[0])) : 0);
		result = 31 * result + Arrays.deepHashCode(getPromoBanners().toArray(new PromoBanner[0]));
		result = 31 * result + (getLastOrder() != null ? getLastOrder().hashCode() : 0);
		result = 31 * result + (getSaleProducts() != null ? getSaleProducts().hashCode() : 0);
		result = 31 * result + (getNewProducts() != null ? getNewProducts().hashCode() : 0);
		result = 31 * result + (getBestsellersMen() != null ? getBestsellersMen().hashCode() : 0);
		result = 31 * result + (getCategoryLinkoutsMen() != null ? Arrays.deepHashCode(getCategoryLinkoutsMen().toArray(new CategoryLinkout[0])) : 0);
		result = 31 * result + (getCategoryLinkoutsWomen() != null ? Arrays.deepHashCode(getCategoryLinkoutsWomen().toArray(new CategoryLinkout[0])) : 0);
		result = 31 * result + (getBestsellersWomen() != null ? getBestsellersWomen().hashCode() : 0);
		result = 31 * result + (getUsps() != null ? Arrays.deepHashCode(getUsps().toArray(new Usps[0])) : 0);
		return result;
	}
}
