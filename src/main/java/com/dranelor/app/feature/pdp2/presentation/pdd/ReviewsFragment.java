/*
 * Shows a product's overall rating, a per-star vote breakdown and paged customer feedback in one
 * RecyclerView, and fetches further feedback pages as the list scrolls. The product detail comes
 * from the view model in the arguments. The injected repository holds the pages keyed by page
 * number, plus a completion flag, both looked up by product id. The adapter stores nothing and
 * re-reads that state on every call. goForExtraReviews picks the next page, loadReviewPage fetches
 * it on IO, and refreshAdapter diffs the grown list and keeps loading while the progress row is
 * still visible.
 */
package com.dranelor.app.feature.pdp2.presentation.pdd;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dranelor.app.DranelorApp;
import com.dranelor.app.R;
import com.dranelor.app.feature.pdp2.domain.repository.ProductDetailRepository;
import com.dranelor.app.feature.pdp2.presentation.viewmodel.Pdp2ViewModel;
import com.dranelor.app.fragment.common.ApiFragment;
import com.dranelor.app.model.product.Feedback;
import com.dranelor.app.model.product.ProductDetailResult;
import com.dranelor.app.model.product.RatingDistribution;
import com.dranelor.app.model.product.Reviews;
import com.dranelor.app.utils.Format;
import com.dranelor.app.utils.ReviewUtils;
import com.dranelor.app.utils.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Fragment which takes care of PDP reviews
 */

public class ReviewsFragment extends ApiFragment {

  /**
   * Number of star rows in the header; it sizes the header holder's arrays and bounds the loop in
   * fillHeader.
   */
  public static final int NUM_STARS = 5;
  private RecyclerView masterRecyclerView;
  private LayoutInflater layoutInflater;
  /**
   * Set in onCreate from the arguments; every repository lookup reads its id, so it must be set
   * before any of them run.
   */
  private ProductDetailResult productDetails;
  /**
   * Created lazily by getCompositeDisposable and disposed in onDestroyView, which cancels page
   * loads still in flight.
   */
  private CompositeDisposable compositeDisposable;

  /**
   * Minimum gap in milliseconds between scroll-triggered page requests: after a request at 1000 ms
   * of elapsed realtime, an idle scroll at 1300 ms is ignored and one at 1401 ms triggers.
   */
  public static final long PING_TIME_THRESHOLD = 400;

  /**
   * Elapsed realtime of the last accepted scroll request; it starts at 0, so the first idle scroll
   * passes the throttle.
   */
  private long lastPingTime;

  /**
   * Assigned through the members injector when onAttach calls inject.
   */
  @Inject
  ProductDetailRepository productDetailRepository;

  /**
   * Holds the spinner shown as the last row while more pages may still arrive.
   */
  private static class ProgressItemViewHolder extends RecyclerView.ViewHolder {

    private final ProgressBar progressBar;

    private ProgressItemViewHolder(View itemView) {
      super(itemView);
      this.progressBar = itemView.findViewById(R.id.load_more_progress_bar);
    }
  }

  private static class PromptItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView promptLab;

    private PromptItemViewHolder(View itemView) {
      super(itemView);
      // The inflated prompt row may be the label itself or a layout containing it.
      if (itemView instanceof TextView) {
        this.promptLab = (TextView) itemView;
      } else {
        promptLab = itemView.findViewById(R.id.pdp_customer_reviews_prompt_lab);
      }
    }
  }

  /**
   * The three star arrays start empty and are filled on the first fillHeader bind, so each holder
   * inflates its vote rows only once.
   */
  private static class HeaderItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView[] starVotes = new TextView[NUM_STARS];
    private final TextView[] starLabs = new TextView[NUM_STARS];
    private final ProgressBar[] starBars = new ProgressBar[NUM_STARS];

    private final LinearLayout ratingVotesWrapper;

    private final RatingBar commonRatingBar;
    private final TextView commonRatingLab;
    private final View ratingLayout;


    private HeaderItemViewHolder(View itemView) {
      super(itemView);
      this.ratingVotesWrapper = itemView.findViewById(R.id.pdp_rating_votes_wrapper);
      this.commonRatingBar = itemView.findViewById(R.id.pdp_reviews_common_rating_bar);
      this.commonRatingLab = itemView.findViewById(R.id.pdp_reviews_common_rating_lab);
      this.ratingLayout = itemView.findViewById(R.id.pdp_reviews_rating_layout);
    }
  }

  private static class CallToActionItemViewHolder extends RecyclerView.ViewHolder {

    private final Button button;


    private CallToActionItemViewHolder(View itemView) {
      super(itemView);
      this.button = itemView.findViewById(R.id.pdp_rating_votes_wrapper);
    }
  }

  /**
   * Binds one feedback entry: its rating bar, its date and its message text.
   */
  private static class FeedbackItemViewHolder extends RecyclerView.ViewHolder {

    private final RatingBar bar;
    private final TextView dateTxt;
    private final TextView message;

    private FeedbackItemViewHolder(View itemView) {
      super(itemView);
      this.bar = itemView.findViewById(R.id.pdp_customer_feed_rating_bar);
      this.dateTxt = itemView.findViewById(R.id.pdp_customer_feed_date);
      this.message = itemView.findViewById(R.id.pdp_customer_feed_txt);
    }
  }

  /**
   * Stores the view model under the same key that onCreate reads back.
   */
  public static ReviewsFragment newInstance(@NonNull Pdp2ViewModel pdp2ViewModel) {
    Bundle args = new Bundle();

    ReviewsFragment fragment = new ReviewsFragment();
    args.putParcelable("key_view_model", pdp2ViewModel);

    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onAttach(final Context context) {
    // Injection runs before super.onAttach, so the repository is set before onCreate calls
    // goForExtraReviews.
    DranelorApp.getAppComponent().inject(this);
    super.onAttach(context);
  }

  /**
   * Replaces a container that onDestroyView disposed, so subscriptions started after the view is
   * rebuilt are still tracked.
   */
  public CompositeDisposable getCompositeDisposable() {

    if (compositeDisposable == null || compositeDisposable.isDisposed()) {
      compositeDisposable = new CompositeDisposable();
    }

    return compositeDisposable;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without this argument productDetails stays null.
    if (getArguments() != null && getArguments().containsKey("key_view_model")) {

      Pdp2ViewModel pdp2ViewModel = getArguments().getParcelable("key_view_model");

      if (pdp2ViewModel != null) {
        productDetails = pdp2ViewModel.getProductDetailResult();
      }
    }

    // The first page request starts as soon as the fragment is created, before its view exists.
    goForExtraReviews();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Kept for inflating item holders and the header's vote rows.
    this.layoutInflater = inflater;
    View root = inflater.inflate(R.layout.pdp_reviews_layout, container, false);
    initRecycleView(root);
    return root;
  }

  @Override
  public void onDestroyView() {

    if (compositeDisposable != null) {
      compositeDisposable.dispose();
    }

    super.onDestroyView();
  }

  private void initRecycleView(@NonNull View root) {

    masterRecyclerView = root.findViewById(R.id.pdp_reviews_master_recycle_view);

    masterRecyclerView.setLayoutManager(new LinearLayoutManager(root.getContext()));
    // The adapter holds no list of its own; item count and view types are recomputed from the
    // repository on every call.
    masterRecyclerView.setAdapter(new RecyclerView.Adapter() {

      @Override
      public int getItemViewType(int position) {
        // With no feedback and loading incomplete, the count is 2: position 0 is the header and
        // position 1 the prompt, because the prompt test comes first. With 10 entries and loading
        // incomplete, the count is 12: 0 is the header, 1–10 are feedback and 11 is progress.
        if (position == 0) {
          return ViewTypes.HEADER.ordinal();
        } else if (position == 1 && getPresenter().getReviewsCount() == 0) {
          return ViewTypes.PROMPR.ordinal();
        } else if (!isReviewLoadComplete() && position == getItemCount() - 1) {
          return ViewTypes.PROGRESS.ordinal();
        } else {
          return ViewTypes.FEEDBACK.ordinal();
        }
      }

      @NotNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // A view type not matched below falls back to the prompt row.
        if (viewType == ViewTypes.HEADER.ordinal()) {
          ViewGroup itemView = (ViewGroup) layoutInflater.inflate(R.layout.pdp_reviews_rating_row, parent, false);
          holder = new HeaderItemViewHolder(itemView);
        } else if (viewType == ViewTypes.PROMPR.ordinal()) {
          View itemView = layoutInflater.inflate(R.layout.pdp_reviews_prompt_row, parent, false);
          holder = new PromptItemViewHolder(itemView);
        } else if (viewType == ViewTypes.PROGRESS.ordinal()) {
          View itemView = layoutInflater.inflate(R.layout.product_list_progress_item, parent, false);
          holder = new ProgressItemViewHolder(itemView);
        } else if (viewType == ViewTypes.FEEDBACK.ordinal()) {
          ViewGroup itemView = (ViewGroup) layoutInflater.inflate(R.layout.sub_pdp_customer_feed_row, parent, false);
          holder = new FeedbackItemViewHolder(itemView);
        } else if (viewType == ViewTypes.CALLTOACTION.ordinal()) {
          ViewGroup itemView = (ViewGroup) layoutInflater.inflate(R.layout.sub_pdp_customer_feed_row, parent, false);
          holder = new CallToActionItemViewHolder(itemView);
        } else {
          View itemView = layoutInflater.inflate(R.layout.pdp_reviews_prompt_row, parent, false);
          holder = new PromptItemViewHolder(itemView);
        }
        return holder;
      }

      @Override
      public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {

        // Uses the type the holder was created with rather than recomputing it from the position.
        final int viewType = holder.getItemViewType();

        if (viewType == ViewTypes.HEADER.ordinal()) {
          fillHeader(holder);
        } else if (viewType == ViewTypes.PROMPR.ordinal()) {
          fillPrompt(holder);
        } else if (viewType == ViewTypes.PROGRESS.ordinal()) {
          ProgressItemViewHolder progressItemViewHolder = (ProgressItemViewHolder) holder;
          // Puts the bar into indeterminate mode on bind if it is not already in it.
          if (!progressItemViewHolder.progressBar.isIndeterminate())
            progressItemViewHolder.progressBar.setIndeterminate(true);
        } else if (viewType == ViewTypes.FEEDBACK.ordinal() && position > 0) {
          fillFeedback(holder, position - 1);
        }
      }

      @Override
      public int getItemCount() {

        // The count is the header plus each feedback entry, plus a progress row while loading is
        // incomplete. For 20 entries that is 21 when complete and 22 otherwise. With no feedback
        // it is always header plus prompt.
        int nbReviews = getPresenter().getReviewsCount();

        if (nbReviews != 0) {
          return isReviewLoadComplete() ? nbReviews + 1 : nbReviews + 2;
        } else {
          return 2;
        }
      }
    });

    masterRecyclerView.setHasFixedSize(false);

    // The listener is attached only if loading was incomplete when the view was built.
    if (!isReviewLoadComplete()) {
      masterRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

          super.onScrollStateChanged(recyclerView, newState);

          // Reacting only when scrolling stops gives one request per fling rather than one per
          // scroll frame.
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            pingScrollIfNecessary();
          }
        }
      });
    }
  }

  /**
   * Requests the next page only while loading is incomplete and at least PING_TIME_THRESHOLD ms
   * after the last accepted request.
   */
  private void pingScrollIfNecessary() {

    if (!isReviewLoadComplete() && SystemClock.elapsedRealtime() > lastPingTime + PING_TIME_THRESHOLD) {

      lastPingTime = SystemClock.elapsedRealtime();

      getPresenter().goForExtraReviews();
    }
  }

  /**
   * Any failure along the lookup chain, such as missing reviews or no entry at this index, is
   * swallowed and returns null.
   */
  private RatingDistribution getRatingDistribution(int categoryId) {

    RatingDistribution ratingDistribution = null;

    RatingDistribution curDistribution = null;

    try {
      curDistribution = getPresenter().getProductDetailResult().getReviews().getRatingsDistribution().get(categoryId);
      ratingDistribution = curDistribution;
    } catch (Exception e) {
    }

    return ratingDistribution;
  }

  /**
   * Binds the header: per-star counts and bars, then the overall rating, then hides the rating
   * layout when ReviewUtils says reviews are hidden.
   */
  private void fillHeader(@NonNull RecyclerView.ViewHolder holder) {
    if (holder instanceof HeaderItemViewHolder) {

      HeaderItemViewHolder viewHolder = (HeaderItemViewHolder) holder;

      for (int i = 0; i < NUM_STARS; ++i) {

        TextView votesTxt;
        TextView starLab;
        ProgressBar starBar;

        if (viewHolder.starVotes[i] == null) {

          ViewGroup rowView = (ViewGroup) layoutInflater.inflate(R.layout.sub_pdp_reviews_vote_row, viewHolder.ratingVotesWrapper, false);

          votesTxt = rowView.findViewById(R.id.pdp_stars_votes_txt);
          starLab = rowView.findViewById(R.id.pdp_rating_stars_lab);
          starBar = rowView.findViewById(R.id.pdp_stars_rating_bar);

          viewHolder.starVotes[i] = votesTxt;
          viewHolder.starLabs[i] = starLab;
          viewHolder.starBars[i] = starBar;

          // Each row is inserted at index 0, so the last one built (i = 4, five stars) ends up on
          // top and the one-star row at the bottom.
          viewHolder.ratingVotesWrapper.addView(rowView, 0);

        } else {

          votesTxt = viewHolder.starVotes[i];
          starLab = viewHolder.starLabs[i];
          starBar = viewHolder.starBars[i];
        }

        // Row i shows i + 1 stars; only i == 0 uses the singular format.
        starLab.setText(String.format(getString(i == 0 ? R.string.pdp_star_singular_lab_frm : R.string.pdp_star_lab_frm), i + 1));

        initDistribution(votesTxt, starBar, getRatingDistribution(i));
      }

      final Reviews reviews = productDetails.getReviews();

      // A null reviews object or a zero total both show the empty rating.
      if (reviews != null && reviews.getAllRatingsCount() != 0) {
        initReviews(viewHolder.commonRatingLab, viewHolder.commonRatingBar);
      } else {
        initEmptyReviews(viewHolder.commonRatingLab, viewHolder.commonRatingBar);
      }

      if(getPresenter()!=null && getPresenter().getProductDetailResult() !=null && ReviewUtils.isHideReview(getPresenter().getProductDetailResult())) {
        viewHolder.ratingLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Chooses the prompt text by whether ReviewUtils marks this product's reviews as hidden.
   */
  private void fillPrompt(@NonNull RecyclerView.ViewHolder holder) {
    if (holder instanceof PromptItemViewHolder) {
      TextView promptLab = ((PromptItemViewHolder) holder).promptLab;

      if (ReviewUtils.isHideReview(productDetails)) {
        promptLab.setText(R.string.pdp_customer_reviews_empty_prompt_lab);
      } else {
        promptLab.setText(R.string.pdp_customer_reviews_prompt_lab);
      }
    }
  }

  /**
   * Shows zero votes and an empty bar.
   */
  private void initEmptyReviews(TextView commonRatingLab, RatingBar commonRatingBar) {
    commonRatingLab.setText(String.format(getString(R.string.pdp_star_votes_frm), 0));
    commonRatingBar.setProgress(0);
  }

  /**
   * Bar progress and label text both come from ReviewUtils applied to the product's reviews.
   */
  private void initReviews(TextView commonRatingLab, RatingBar commonRatingBar) {

    final Reviews reviews = productDetails.getReviews();

    commonRatingBar.setProgress(ReviewUtils.toProgressValue(reviews));
    commonRatingLab.setText(ReviewUtils.format(commonRatingBar.getContext(), reviews));
  }


  /**
   * A null distribution throws inside the try and is swallowed, so the bar and text keep whatever
   * they showed before.
   */
  private void initDistribution(TextView votesTxt, ProgressBar bar, RatingDistribution ratingDistribution) {

    try {
      bar.setProgress((int) Format.normalizeDouble(ratingDistribution.getPercentage()));
      votesTxt.setText(String.format(getString(R.string.pdp_star_votes_frm), ratingDistribution.getTotalCount()));
    } catch (Exception e) {
    }
  }

  private void fillFeedback(@NonNull RecyclerView.ViewHolder holder, int currentPos) {
    if (holder instanceof FeedbackItemViewHolder) {
      FeedbackItemViewHolder feedbackHolder = (FeedbackItemViewHolder) holder;

      Feedback currentFeedback = getPresenter().getFeedbackAtPosition(currentPos);

      if (currentFeedback != null) {

        feedbackHolder.bar.setProgress(toRatingProgress(currentFeedback.getRating()));
        feedbackHolder.message.setText(currentFeedback.getReview());
        feedbackHolder.dateTxt.setText(currentFeedback.getDate());
      }
    }
  }

  /**
   * The normalized rating is doubled and truncated: 3.5 gives 7 and 4.25 gives 8.
   */
  private int toRatingProgress(String rating) {
    return (int) (Format.normalizeDouble(rating) * 2);
  }

  /**
   * The page size is taken from page 1. With 10 per page, position 23 gives page index 2, map key
   * 3 and offset 3. The result is null when page 1 is missing or empty, the page is absent, or the
   * offset is past that page's list.
   */
  public Feedback getFeedbackAtPosition(int position) {

    final int itemCount = getReviewsCount();

    if (itemCount > 0 || position < itemCount) {
      int itemsPerPage = getItemsPerPage();

      if (itemsPerPage > 0) {

        final int currentPage = (int) Math.floor((float) position / (float) itemsPerPage);

        final int currentPageCount = currentPage + 1;
        Reviews reviews = getProductReviewsPages().get(currentPageCount);
        if (reviews != null) {
          final int previousPos = currentPage * itemsPerPage;
          final int pos = position - previousPos;
          if (pos < reviews.getAllFeedbacks().size()) {
            return reviews.getAllFeedbacks().get(pos);
          }
        }
      }
    }

    return null;
  }

  /**
   * Sums feedback across all held pages; a page with a null list counts as 0.
   */
  public int getReviewsCount() {

    if (getProductReviewsPages() == null || getProductReviewsPages().size() == 0)
      return 0;

    int count = 0;

    for (Reviews reviews : getProductReviewsPages().values()) {
      count += reviews.getAllFeedbacks() == null ? 0 : reviews.getAllFeedbacks().size();
    }
    return count;
  }

  /**
   * The size of page 1's feedback list, or 0 if page 1 is absent.
   */
  public int getItemsPerPage() {

    int count = 0;

    Reviews reviews = getProductReviewsPages().get(1);

    if (reviews != null && reviews.getAllFeedbacks() != null) {
      count = reviews.getAllFeedbacks().size();


    }
    return count;
  }

  public ProductDetailResult getProductDetailResult() {
    return productDetails;
  }

  /**
   * Pages are keyed from 1, as getItemsPerPage and goForExtraReviews assume.
   */
  public Map<Integer, Reviews> getProductReviewsPages() {
    return productDetailRepository.getProductReviewsPages(productDetails.getId());
  }

  public int getReviewsPageCount() {
    return productDetailRepository.getProductReviewsPages(productDetails.getId()).size();
  }

  private boolean isReviewLoadComplete() {
    return productDetailRepository.isReviewLoadComplete(productDetails.getId());
  }

  /**
   * The next page number is the number of pages held plus one; with pages {1, 2} held it loads 3.
   * With none held, get(0) is null, so page 1 is requested.
   */
  public void goForExtraReviews() {

    if (!isReviewLoadComplete()) {
      final int currentPageCount = getReviewsPageCount();
      final int nextPageCount = currentPageCount + 1;
      // The Reviews.EMPTY check compares references, and a page already present in the map is
      // never requested again.
      if (getProductReviewsPages().get(currentPageCount) != Reviews.EMPTY && getProductReviewsPages().get(nextPageCount) == null)
        loadReviewPage(nextPageCount);
    }
  }

  /**
   * Success refreshes the adapter for that page. A failure is only logged, so the page stays
   * absent and a later goForExtraReviews asks for it again.
   */
  private void loadReviewPage(int pageCount) {
    getCompositeDisposable().add(productDetailRepository.
            refreshProductReviewPage(getProductDetailResult().getId(), pageCount)
            .compose(RxUtils.applyCompletableSchedulersIO())
            .subscribe(() -> refreshAdapter(pageCount), error -> Timber.e(error, "Failed to load reviews")));
  }

  /**
   * The adapter's count already includes the new page because it reads the repository, so the old
   * size is rebuilt from it. With 10 entries held and 10 more arriving while incomplete, new = 22
   * and old = 22 − 10 = 12; if that page completes loading, new = 21 and old = 21 − 10 + 1 = 12.
   */
  private void refreshAdapter(int pageCount) {
    final RecyclerView.Adapter adapter = masterRecyclerView.getAdapter();

    Reviews reviews = getProductReviewsPages().get(pageCount);

    final int currentSize = adapter.getItemCount();
    final int pageSize = (reviews != null && reviews.getAllFeedbacks() != null) ? reviews.getAllFeedbacks().size() : 0;
    final boolean hadProgress = (isReviewLoadComplete() && getReviewsCount() > 0);
    // True when the new page holds every entry, that is, for the first page, whose old list had
    // the prompt at position 1.
    final boolean hadPrompt = (getReviewsCount() == pageSize);

    DiffUtil.Callback diffCallback = new DiffUtil.Callback() {

      @Override
      public int getOldListSize() {
        return currentSize - pageSize + (hadProgress ? 1 : 0);
      }

      @Override
      public int getNewListSize() {
        return currentSize;
      }


      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old prompt row matches new position 1 only when the page added nothing.
        if (hadPrompt && oldItemPosition == 1) {
          return pageSize == 0 && newItemPosition == 1;
        }
        // Both positions are resolved with the current adapter types and the current repository
        // pages.
        return adapter.getItemViewType(oldItemPosition) == adapter.getItemViewType(newItemPosition)
                && Objects.equals(getFeedbackAtPosition(oldItemPosition), getFeedbackAtPosition(newItemPosition));
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return adapter.getItemViewType(oldItemPosition) == adapter.getItemViewType(newItemPosition)
                && Objects.equals(getFeedbackAtPosition(oldItemPosition), getFeedbackAtPosition(newItemPosition));
      }
    };

    // Computes the minimal change set and sends the matching insert, remove and change
    // notifications to the adapter.
    DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(adapter);

    // keep loading if necessary
    getNewPageIfNecessary();
  }

  /**
   * If the progress row is still on screen after a refresh, no scroll will fire, so the next page
   * is requested directly.
   */
  private void getNewPageIfNecessary() {

    if (!isReviewLoadComplete()) {

      final RecyclerView.Adapter adapter = masterRecyclerView.getAdapter();
      // The cast relies on initRecycleView installing a LinearLayoutManager.
      final int currentlyVisibleItem = ((LinearLayoutManager) masterRecyclerView.getLayoutManager()).findLastVisibleItemPosition();

      // When nothing is visible, the position is −1; getItemViewType(−1) yields FEEDBACK, so no
      // request is made.
      if (currentlyVisibleItem < adapter.getItemCount() && adapter.getItemViewType(currentlyVisibleItem) == ViewTypes.PROGRESS.ordinal()) {
        goForExtraReviews();
      }
    }
  }

  /**
   * Ordinals serve as the adapter's view type ints, and every check compares ordinal() values on
   * both sides.
   */
  private enum ViewTypes {
    HEADER,
    PROMPR,
    FEEDBACK,
    PROGRESS,
    CALLTOACTION,
  }

  /**
   * Returns this fragment; the adapter and helpers reach the review state through it.
   */
  ReviewsFragment getPresenter() {
    return this;
  }
}
