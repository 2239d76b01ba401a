/*
 * Turns an inflated view and its layout resource id into the matching data binding object, and
 * answers the reverse lookups a DataBinderMapper is asked for. getDataBinder first maps the
 * R.layout id to a small local index through INTERNAL_LAYOUT_ID_LOOKUP and switches on that index.
 * It then requires the root view's tag to equal the expected tag string before it builds the
 * binding class for that layout. getLayoutId goes the other way, from a tag string to an R.layout
 * id, and convertBrIdToString turns a numeric property id into its name. All three tables are
 * static, filled once in static initializers and only read afterwards, and collectDependencies
 * hands back one further mapper to be used alongside this one.
 */
package com.dranelor.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dranelor.app.databinding.ChristmasBannerItemBindingImpl;
import com.dranelor.app.databinding.ChristmasShopFragmentBindingImpl;
import com.dranelor.app.databinding.FragmentProductReviewBindingImpl;
import com.dranelor.app.databinding.Home3CartHeaderItemBindingImpl;
import com.dranelor.app.databinding.Home3CategoryItemBindingImpl;
import com.dranelor.app.databinding.Home3CategoryListItemBindingImpl;
import com.dranelor.app.databinding.Home3CkickableHeaderItemBindingImpl;
import com.dranelor.app.databinding.Home3EventItemBindingImpl;
import com.dranelor.app.databinding.Home3FirstPageFragmentLayoutBindingImpl;
import com.dranelor.app.databinding.Home3FirstPageFragmentMockLayoutBindingImpl;
import com.dranelor.app.databinding.Home3HeaderItemBindingImpl;
import com.dranelor.app.databinding.Home3HeroBannerItemBindingImpl;
import com.dranelor.app.databinding.Home3HeroBannerLayoutBindingImpl;
import com.dranelor.app.databinding.Home3HorizontalEventListItemBindingImpl;
import com.dranelor.app.databinding.Home3HorizontalProductListItemBindingImpl;
import com.dranelor.app.databinding.Home3LastOrderItemBindingSw600dpImpl;
import com.dranelor.app.databinding.Home3LastOrderItemBindingImpl;
import com.dranelor.app.databinding.Home3LegalItemBindingImpl;
import com.dranelor.app.databinding.Home3NewinItemBindingImpl;
import com.dranelor.app.databinding.Home3ProductItemRegularBindingImpl;
import com.dranelor.app.databinding.Home3ProductItemSmallBindingImpl;
import com.dranelor.app.databinding.Home3ProgressItemBindingImpl;
import com.dranelor.app.databinding.Home3PromoBannerViewBindingImpl;
import com.dranelor.app.databinding.Home3SaleHeaderItemBindingImpl;
import com.dranelor.app.databinding.Home3StubInvisibleItemBindingImpl;
import com.dranelor.app.databinding.Home3StubItemBindingImpl;
import com.dranelor.app.databinding.Home3UspsViewBindingImpl;
import com.dranelor.app.databinding.Home3VoucherItemBindingImpl;
import com.dranelor.app.databinding.OrderItemLayoutBindingImpl;
import com.dranelor.app.databinding.OrderListItemBindingImpl;
import com.dranelor.app.databinding.SubVouchersEmptyBindingImpl;
import com.dranelor.app.databinding.VouchersFragmentBindingImpl;
import com.dranelor.app.databinding.VouchersItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adding or removing a layout means keeping four places in step: a LAYOUT_ constant, its row in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and one row per tag variant
 * in InnerLayoutIdLookup. Leaving out the lookup row makes getDataBinder return null for that
 * layout. Leaving out the case lets a known index fall through to the final null. Leaving out the
 * tag row makes getLayoutId return 0.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices run from 1 to 32 with no gaps and none is 0, because SparseIntArray.get reports
   * a missing key as 0 and getDataBinder treats any value that is not positive as an unknown
   * layout.
   */
  private static final int LAYOUT_CHRISTMASBANNERITEM = 1;

  private static final int LAYOUT_CHRISTMASSHOPFRAGMENT = 2;

  private static final int LAYOUT_FRAGMENTPRODUCTREVIEW = 3;

  private static final int LAYOUT_HOME3CARTHEADERITEM = 4;

  private static final int LAYOUT_HOME3CATEGORYITEM = 5;

  private static final int LAYOUT_HOME3CATEGORYLISTITEM = 6;

  private static final int LAYOUT_HOME3CKICKABLEHEADERITEM = 7;

  private static final int LAYOUT_HOME3EVENTITEM = 8;

  private static final int LAYOUT_HOME3FIRSTPAGEFRAGMENTLAYOUT = 9;

  private static final int LAYOUT_HOME3FIRSTPAGEFRAGMENTMOCKLAYOUT = 10;

  private static final int LAYOUT_HOME3HEADERITEM = 11;

  private static final int LAYOUT_HOME3HEROBANNERITEM = 12;

  private static final int LAYOUT_HOME3HEROBANNERLAYOUT = 13;

  private static final int LAYOUT_HOME3HORIZONTALEVENTLISTITEM = 14;

  private static final int LAYOUT_HOME3HORIZONTALPRODUCTLISTITEM = 15;

  /**
   * One index serves both the default and the sw600dp variant of home3_last_order_item;
   * getDataBinder tells them apart only by the view tag.
   */
  private static final int LAYOUT_HOME3LASTORDERITEM = 16;

  private static final int LAYOUT_HOME3LEGALITEM = 17;

  private static final int LAYOUT_HOME3NEWINITEM = 18;

  private static final int LAYOUT_HOME3PRODUCTITEMREGULAR = 19;

  private static final int LAYOUT_HOME3PRODUCTITEMSMALL = 20;

  private static final int LAYOUT_HOME3PROGRESSITEM = 21;

  private static final int LAYOUT_HOME3PROMOBANNERVIEW = 22;

  private static final int LAYOUT_HOME3SALEHEADERITEM = 23;

  private static final int LAYOUT_HOME3STUBINVISIBLEITEM = 24;

  private static final int LAYOUT_HOME3STUBITEM = 25;

  private static final int LAYOUT_HOME3USPSVIEW = 26;

  private static final int LAYOUT_HOME3VOUCHERITEM = 27;

  private static final int LAYOUT_ORDERITEMLAYOUT = 28;

  private static final int LAYOUT_ORDERLISTITEM = 29;

  private static final int LAYOUT_SUBVOUCHERSEMPTY = 30;

  private static final int LAYOUT_VOUCHERSFRAGMENT = 31;

  /**
   * The highest index, 32, equals the number of distinct layouts and the initial capacity given to
   * INTERNAL_LAYOUT_ID_LOOKUP below.
   */
  private static final int LAYOUT_VOUCHERSITEM = 32;

  /**
   * Keys are R.layout resource ids and values are the LAYOUT_ indices above; the capacity is only
   * a starting size, so the array still grows if more rows are added.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(32);

  static {
    // Runs once when the class is initialised, so the table is complete before any getDataBinder
    // call; putting the same R.layout id twice would silently replace the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.christmas_banner_item, LAYOUT_CHRISTMASBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.christmas_shop_fragment, LAYOUT_CHRISTMASSHOPFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_review, LAYOUT_FRAGMENTPRODUCTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_cart_header_item, LAYOUT_HOME3CARTHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_category_item, LAYOUT_HOME3CATEGORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_category_list_item, LAYOUT_HOME3CATEGORYLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_ckickable_header_item, LAYOUT_HOME3CKICKABLEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_event_item, LAYOUT_HOME3EVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_first_page_fragment_layout, LAYOUT_HOME3FIRSTPAGEFRAGMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_first_page_fragment_mock_layout, LAYOUT_HOME3FIRSTPAGEFRAGMENTMOCKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_header_item, LAYOUT_HOME3HEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_hero_banner_item, LAYOUT_HOME3HEROBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_hero_banner_layout, LAYOUT_HOME3HEROBANNERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_horizontal_event_list_item, LAYOUT_HOME3HORIZONTALEVENTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_horizontal_product_list_item, LAYOUT_HOME3HORIZONTALPRODUCTLISTITEM);
    // Registered once although two tag variants exist, since both variants share one resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_last_order_item, LAYOUT_HOME3LASTORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_legal_item, LAYOUT_HOME3LEGALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_newin_item, LAYOUT_HOME3NEWINITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_product_item_regular, LAYOUT_HOME3PRODUCTITEMREGULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_product_item_small, LAYOUT_HOME3PRODUCTITEMSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_progress_item, LAYOUT_HOME3PROGRESSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_promo_banner_view, LAYOUT_HOME3PROMOBANNERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_sale_header_item, LAYOUT_HOME3SALEHEADERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_stub_invisible_item, LAYOUT_HOME3STUBINVISIBLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_stub_item, LAYOUT_HOME3STUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_usps_view, LAYOUT_HOME3USPSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home3_voucher_item, LAYOUT_HOME3VOUCHERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_item_layout, LAYOUT_ORDERITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_list_item, LAYOUT_ORDERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_vouchers_empty, LAYOUT_SUBVOUCHERSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vouchers_fragment, LAYOUT_VOUCHERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vouchers_item, LAYOUT_VOUCHERSITEM);
  }

  /**
   * Resolves a single root view. For example, layoutId R.layout.vouchers_item gives index 32, and
   * a view tagged "layout/vouchers_item_0" then yields a new VouchersItemBindingImpl. The
   * component is passed straight to the binding constructor, and each successful call builds a
   * fresh binding object.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table reads as 0, which skips the tag check entirely and lands on the
    // final return null, so an unknown layout is not an error here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of layouts not listed here may
      // carry no tag at all without failing.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails with a plain RuntimeException, not the
      // IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case puts the string literal before equals, so any tag that is not a String with
      // exactly that text, an Integer for instance, falls to the throw in that case.
      switch(localizedLayoutId) {
        case  LAYOUT_CHRISTMASBANNERITEM: {
          // The expected text is the folder, the layout file name and the suffix _0, and it must
          // match the tag exactly, with no trimming or case folding.
          if("layout/christmas_banner_item_0".equals(tag)) {
            return new ChristmasBannerItemBindingImpl(component, view);
          }
          // Reached when the view arrives under this layout id but its tag names another layout or
          // variant; the message includes the received tag to show which one.
          throw new IllegalArgumentException("The tag for christmas_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHRISTMASSHOPFRAGMENT: {
          if("layout/christmas_shop_fragment_0".equals(tag)) {
            return new ChristmasShopFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for christmas_shop_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTREVIEW: {
          if("layout/fragment_product_review_0".equals(tag)) {
            return new FragmentProductReviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_review is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3CARTHEADERITEM: {
          if("layout/home3_cart_header_item_0".equals(tag)) {
            return new Home3CartHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_cart_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3CATEGORYITEM: {
          if("layout/home3_category_item_0".equals(tag)) {
            return new Home3CategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_category_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3CATEGORYLISTITEM: {
          if("layout/home3_category_list_item_0".equals(tag)) {
            return new Home3CategoryListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_category_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3CKICKABLEHEADERITEM: {
          if("layout/home3_ckickable_header_item_0".equals(tag)) {
            return new Home3CkickableHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_ckickable_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3EVENTITEM: {
          if("layout/home3_event_item_0".equals(tag)) {
            return new Home3EventItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_event_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3FIRSTPAGEFRAGMENTLAYOUT: {
          if("layout/home3_first_page_fragment_layout_0".equals(tag)) {
            return new Home3FirstPageFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_first_page_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3FIRSTPAGEFRAGMENTMOCKLAYOUT: {
          if("layout/home3_first_page_fragment_mock_layout_0".equals(tag)) {
            return new Home3FirstPageFragmentMockLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_first_page_fragment_mock_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3HEADERITEM: {
          if("layout/home3_header_item_0".equals(tag)) {
            return new Home3HeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3HEROBANNERITEM: {
          if("layout/home3_hero_banner_item_0".equals(tag)) {
            return new Home3HeroBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_hero_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3HEROBANNERLAYOUT: {
          if("layout/home3_hero_banner_layout_0".equals(tag)) {
            return new Home3HeroBannerLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_hero_banner_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3HORIZONTALEVENTLISTITEM: {
          if("layout/home3_horizontal_event_list_item_0".equals(tag)) {
            return new Home3HorizontalEventListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_horizontal_event_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3HORIZONTALPRODUCTLISTITEM: {
          if("layout/home3_horizontal_product_list_item_0".equals(tag)) {
            return new Home3HorizontalProductListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_horizontal_product_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3LASTORDERITEM: {
          // Two variants share this index. The sw600dp tag is tried first and gets its own binding
          // class, then the default tag, and any other tag throws. Given the tag
          // "layout-sw600dp/home3_last_order_item_0", the result is
          // Home3LastOrderItemBindingSw600dpImpl, not Home3LastOrderItemBindingImpl.
          if("layout-sw600dp/home3_last_order_item_0".equals(tag)) {
            return new Home3LastOrderItemBindingSw600dpImpl(component, view);
          }
          if("layout/home3_last_order_item_0".equals(tag)) {
            return new Home3LastOrderItemBindingImpl(component, view);
          }
          // The message names only the base layout, not which of the two variants was expected.
          throw new IllegalArgumentException("The tag for home3_last_order_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3LEGALITEM: {
          if("layout/home3_legal_item_0".equals(tag)) {
            return new Home3LegalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_legal_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3NEWINITEM: {
          if("layout/home3_newin_item_0".equals(tag)) {
            return new Home3NewinItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_newin_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3PRODUCTITEMREGULAR: {
          if("layout/home3_product_item_regular_0".equals(tag)) {
            return new Home3ProductItemRegularBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_product_item_regular is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3PRODUCTITEMSMALL: {
          if("layout/home3_product_item_small_0".equals(tag)) {
            return new Home3ProductItemSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_product_item_small is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3PROGRESSITEM: {
          if("layout/home3_progress_item_0".equals(tag)) {
            return new Home3ProgressItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_progress_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3PROMOBANNERVIEW: {
          if("layout/home3_promo_banner_view_0".equals(tag)) {
            return new Home3PromoBannerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_promo_banner_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3SALEHEADERITEM: {
          if("layout/home3_sale_header_item_0".equals(tag)) {
            return new Home3SaleHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_sale_header_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3STUBINVISIBLEITEM: {
          if("layout/home3_stub_invisible_item_0".equals(tag)) {
            return new Home3StubInvisibleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_stub_invisible_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3STUBITEM: {
          if("layout/home3_stub_item_0".equals(tag)) {
            return new Home3StubItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_stub_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3USPSVIEW: {
          if("layout/home3_usps_view_0".equals(tag)) {
            return new Home3UspsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_usps_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HOME3VOUCHERITEM: {
          if("layout/home3_voucher_item_0".equals(tag)) {
            return new Home3VoucherItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home3_voucher_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERITEMLAYOUT: {
          if("layout/order_item_layout_0".equals(tag)) {
            return new OrderItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERLISTITEM: {
          if("layout/order_list_item_0".equals(tag)) {
            return new OrderListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBVOUCHERSEMPTY: {
          if("layout/sub_vouchers_empty_0".equals(tag)) {
            return new SubVouchersEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_vouchers_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VOUCHERSFRAGMENT: {
          if("layout/vouchers_fragment_0".equals(tag)) {
            return new VouchersFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vouchers_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VOUCHERSITEM: {
          if("layout/vouchers_item_0".equals(tag)) {
            return new VouchersItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vouchers_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from the lookup, since every index stored there
    // has a case that either returns or throws.
    return null;
  }

  /**
   * Overload for a layout inflated into several root views. No case exists for any layout here, so
   * it returns null whenever it does not throw, including for known layouts whose first root is
   * tagged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below is always in range; null and empty arrays
    // both give null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag string to its R.layout id, with 0
   * meaning not found. Both "layout/home3_last_order_item_0" and
   * "layout-sw600dp/home3_last_order_item_0" return R.layout.home3_last_order_item, while a tag
   * with any other suffix or folder returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching InnerLayoutIdLookup, so such a call does not
    // initialise that class.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null check; unboxing a missing entry directly would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a property id to its name by reading InnerBrLookup: 2 gives "vm", while any id outside 0
   * to 3 gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new one-element list on every call, holding a fresh instance of the data binding
   * library's base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested static class it is initialised on first access to sKeys, so this table is built
   * only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Keys are property ids and values the names convertBrIdToString returns; four entries are
     * stored, and the capacity is only a starting size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 maps to "_all", the name the data binding library uses for a change to every property
      // at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "delegate");
      sKeys.put(2, "vm");
      sKeys.put(3, "isVisible");
    }
  }

  /**
   * Initialised on first access to sKeys, which happens only through getLayoutId with a non-null
   * tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 33 tag strings for 32 layouts, because home3_last_order_item has two tag variants and
     * the tag is the key, so each variant needs its own row.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(33);

    static {
      // Each key must equal, character for character, the literal checked in the matching
      // getDataBinder case; a mismatch makes getLayoutId return 0 for a tag that getDataBinder
      // accepts, or the reverse.
      sKeys.put("layout/christmas_banner_item_0", com.dranelor.app.R.layout.christmas_banner_item);
      sKeys.put("layout/christmas_shop_fragment_0", com.dranelor.app.R.layout.christmas_shop_fragment);
      sKeys.put("layout/fragment_product_review_0", com.dranelor.app.R.layout.fragment_product_review);
      sKeys.put("layout/home3_cart_header_item_0", com.dranelor.app.R.layout.home3_cart_header_item);
      sKeys.put("layout/home3_category_item_0", com.dranelor.app.R.layout.home3_category_item);
      sKeys.put("layout/home3_category_list_item_0", com.dranelor.app.R.layout.home3_category_list_item);
      sKeys.put("layout/home3_ckickable_header_item_0", com.dranelor.app.R.layout.home3_ckickable_header_item);
      sKeys.put("layout/home3_event_item_0", com.dranelor.app.R.layout.home3_event_item);
      sKeys.put("layout/home3_first_page_fragment_layout_0", com.dranelor.app.R.layout.home3_first_page_fragment_layout);
      sKeys.put("layout/home3_first_page_fragment_mock_layout_0", com.dranelor.app.R.layout.home3_first_page_fragment_mock_layout);
      sKeys.put("layout/home3_header_item_0", com.dranelor.app.R.layout.home3_header_item);
      sKeys.put("layout/home3_hero_banner_item_0", com.dranelor.app.R.layout.home3_hero_banner_item);
      sKeys.put("layout/home3_hero_banner_layout_0", com.dranelor.app.R.layout.home3_hero_banner_layout);
      sKeys.put("layout/home3_horizontal_event_list_item_0", com.dranelor.app.R.layout.home3_horizontal_event_list_item);
      sKeys.put("layout/home3_horizontal_product_list_item_0", com.dranelor.app.R.layout.home3_horizontal_product_list_item);
      // This row and the next map two tags to the same id, so the table cannot be inverted from an
      // id back to a single tag.
      sKeys.put("layout-sw600dp/home3_last_order_item_0", com.dranelor.app.R.layout.home3_last_order_item);
      sKeys.put("layout/home3_last_order_item_0", com.dranelor.app.R.layout.home3_last_order_item);
      sKeys.put("layout/home3_legal_item_0", com.dranelor.app.R.layout.home3_legal_item);
      sKeys.put("layout/home3_newin_item_0", com.dranelor.app.R.layout.home3_newin_item);
      sKeys.put("layout/home3_product_item_regular_0", com.dranelor.app.R.layout.home3_product_item_regular);
      sKeys.put("layout/home3_product_item_small_0", com.dranelor.app.R.layout.home3_product_item_small);
      sKeys.put("layout/home3_progress_item_0", com.dranelor.app.R.layout.home3_progress_item);
      sKeys.put("layout/home3_promo_banner_view_0", com.dranelor.app.R.layout.home3_promo_banner_view);
      sKeys.put("layout/home3_sale_header_item_0", com.dranelor.app.R.layout.home3_sale_header_item);
      sKeys.put("layout/home3_stub_invisible_item_0", com.dranelor.app.R.layout.home3_stub_invisible_item);
      sKeys.put("layout/home3_stub_item_0", com.dranelor.app.R.layout.home3_stub_item);
      sKeys.put("layout/home3_usps_view_0", com.dranelor.app.R.layout.home3_usps_view);
      sKeys.put("layout/home3_voucher_item_0", com.dranelor.app.R.layout.home3_voucher_item);
      sKeys.put("layout/order_item_layout_0", com.dranelor.app.R.layout.order_item_layout);
      sKeys.put("layout/order_list_item_0", com.dranelor.app.R.layout.order_list_item);
      sKeys.put("layout/sub_vouchers_empty_0", com.dranelor.app.R.layout.sub_vouchers_empty);
      sKeys.put("layout/vouchers_fragment_0", com.dranelor.app.R.layout.vouchers_fragment);
      sKeys.put("layout/vouchers_item_0", com.dranelor.app.R.layout.vouchers_item);
    }
  }
}
