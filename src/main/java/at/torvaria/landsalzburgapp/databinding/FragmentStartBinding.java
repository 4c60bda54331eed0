/*
 * Holds typed references to the views of R.layout.fragment_start: a LinearLayout root plus
 * nineteen views beneath it, including four ConstraintLayouts, two DotsLinearView instances, two
 * LandSalzburgMultiSnapRecyclerView instances and one RecyclerView. The two inflate methods build
 * the tree from the layout and hand it to bind, and bind can also be called on a tree inflated
 * elsewhere. bind fetches every child by ID in a fixed order and calls the private constructor
 * only once all nineteen are found, so no field is null and none is reassigned. The first ID not
 * found ends binding with a NullPointerException naming it.
 */
package at.torvaria.landsalzburgapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout;
import at.torvaria.landsalzburgapp.R;
import at.torvaria.landsalzburgapp.view.DotsLinearView;
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView;
import at.torvaria.landsalzburgapp.view.LandSalzburgMultiSnapRecyclerView;
import at.torvaria.landsalzburgapp.view.start.HorizontalButtonBar;
import at.torvaria.landsalzburgapp.view.start.LandSalzburgDefaultImageButton;
import at.torvaria.landsalzburgapp.view.start.ServiceContentHeaderRow;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A view binding class for the layout R.layout.fragment_start
 */
public final class FragmentStartBinding implements ViewBinding {
  /**
   * Typed LinearLayout because bind casts the root it is given to that class; getRoot returns this
   * same reference.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under R.id.activityIndicator, the same ID the other fragment bindings in this package
   * use for their ActivityIndicatorFrameLayout.
   */
  @NonNull
  public final ActivityIndicatorFrameLayout activityIndicator;

  /**
   * Typed as plain View, so any view class under R.id.background_dots is accepted; bind checks
   * only that it exists.
   */
  @NonNull
  public final View backgroundDots;

  /**
   * Bound like backgroundDots but from R.id.background_dots_videos; both must exist for bind to
   * succeed.
   */
  @NonNull
  public final View backgroundDotsVideos;

  /**
   * The four ConstraintLayout fields are looked up in the order they are declared here, so when
   * several are absent the error names the first of them.
   */
  @NonNull
  public final ConstraintLayout constraintLayoutFacebook;

  @NonNull
  public final ConstraintLayout constraintLayoutInstagram;

  @NonNull
  public final ConstraintLayout constraintLayoutTwitter;

  @NonNull
  public final ConstraintLayout constraintLayoutYoutube;

  /**
   * FlexboxLayout comes from the com.google.android.flexbox library, not AndroidX, and is found
   * under R.id.flexbox_service.
   */
  @NonNull
  public final FlexboxLayout flexboxService;

  /**
   * Custom view from the view.start package; bind checks only that a view of this class exists
   * under R.id.horizontalButtonBar, not its state.
   */
  @NonNull
  public final HorizontalButtonBar horizontalButtonBar;

  /**
   * A weblink button to link to the Youtube Channel.
   */
  @NonNull
  public final LandSalzburgDefaultImageButton imageButtonLinkToYoutubeChannel;

  /**
   * Layout for the dots in the Message recyclerView.
   */
  @NonNull
  public final DotsLinearView linearLayoutMessageDots;

  /**
   * Layout for the dots in the video recyclerView.
   */
  @NonNull
  public final DotsLinearView linearLayoutVideoDots;

  /**
   * Scroll container found under R.id.nestedScrollView_container; like every other field it is
   * bound once and kept for the binding's whole life.
   */
  @NonNull
  public final NestedScrollView nestedScrollViewContainer;

  /**
   * A view to wrapp this layout's recycler view to pull the container to refresh it.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  /**
   * The message card.
   */
  @NonNull
  public final LandSalzburgMultiSnapRecyclerView recyclerViewCardServiceMessage;

  /**
   * The video card.
   */
  @NonNull
  public final LandSalzburgMultiSnapRecyclerView recyclerViewCardVideos;

  /**
   * The RecyclerView that shows the list of the service's contents.
   */
  @NonNull
  public final RecyclerView recyclerViewServiceContent;

  /**
   * The header row of the service content recycler view.
   */
  @NonNull
  public final ServiceContentHeaderRow serviceContentHeader;

  /**
   * The last view bind looks for: when every earlier view exists but this one does not, the
   * exception names R.id.tickerWebView.
   */
  @NonNull
  public final LandSalzburgDefaultWebView tickerWebView;

  /**
   * Private and reached only from bind after all nineteen lookups succeed; it copies each
   * reference into its final field in parameter order.
   */
  private FragmentStartBinding(@NonNull LinearLayout rootView,
      @NonNull ActivityIndicatorFrameLayout activityIndicator, @NonNull View backgroundDots,
      @NonNull View backgroundDotsVideos,
      @NonNull ConstraintLayout constraintLayoutFacebook,
      @NonNull ConstraintLayout constraintLayoutInstagram,
      @NonNull ConstraintLayout constraintLayoutTwitter,
      @NonNull ConstraintLayout constraintLayoutYoutube, @NonNull FlexboxLayout flexboxService,
      @NonNull HorizontalButtonBar horizontalButtonBar,
      @NonNull LandSalzburgDefaultImageButton imageButtonLinkToYoutubeChannel,
      @NonNull DotsLinearView linearLayoutMessageDots,
      @NonNull DotsLinearView linearLayoutVideoDots,
      @NonNull NestedScrollView nestedScrollViewContainer,
      @NonNull SwipeRefreshLayout pullToRefresh,
      @NonNull LandSalzburgMultiSnapRecyclerView recyclerViewCardServiceMessage,
      @NonNull LandSalzburgMultiSnapRecyclerView recyclerViewCardVideos,
      @NonNull RecyclerView recyclerViewServiceContent,
      @NonNull ServiceContentHeaderRow serviceContentHeader,
      @NonNull LandSalzburgDefaultWebView tickerWebView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.backgroundDots = backgroundDots;
    this.backgroundDotsVideos = backgroundDotsVideos;
    this.constraintLayoutFacebook = constraintLayoutFacebook;
    this.constraintLayoutInstagram = constraintLayoutInstagram;
    this.constraintLayoutTwitter = constraintLayoutTwitter;
    this.constraintLayoutYoutube = constraintLayoutYoutube;
    this.flexboxService = flexboxService;
    this.horizontalButtonBar = horizontalButtonBar;
    this.imageButtonLinkToYoutubeChannel = imageButtonLinkToYoutubeChannel;
    this.linearLayoutMessageDots = linearLayoutMessageDots;
    this.linearLayoutVideoDots = linearLayoutVideoDots;
    this.nestedScrollViewContainer = nestedScrollViewContainer;
    this.pullToRefresh = pullToRefresh;
    this.recyclerViewCardServiceMessage = recyclerViewCardServiceMessage;
    this.recyclerViewCardVideos = recyclerViewCardVideos;
    this.recyclerViewServiceContent = recyclerViewServiceContent;
    this.serviceContentHeader = serviceContentHeader;
    this.tickerWebView = tickerWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and does not attach, leaving the caller to add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater build layout params from
    // parent; attaching is a separate step below.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.activityIndicator;
      ActivityIndicatorFrameLayout activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, so whenever a break happens id names exactly
      // the view that was not found.
      id = R.id.background_dots;
      View backgroundDots = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDots == null) {
        break missingId;
      }

      id = R.id.background_dots_videos;
      View backgroundDotsVideos = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDotsVideos == null) {
        break missingId;
      }

      id = R.id.constraintLayout_facebook;
      ConstraintLayout constraintLayoutFacebook = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutFacebook == null) {
        break missingId;
      }

      id = R.id.constraintLayout_instagram;
      ConstraintLayout constraintLayoutInstagram = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutInstagram == null) {
        break missingId;
      }

      id = R.id.constraintLayout_twitter;
      ConstraintLayout constraintLayoutTwitter = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTwitter == null) {
        break missingId;
      }

      id = R.id.constraintLayout_youtube;
      ConstraintLayout constraintLayoutYoutube = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutYoutube == null) {
        break missingId;
      }

      id = R.id.flexbox_service;
      FlexboxLayout flexboxService = ViewBindings.findChildViewById(rootView, id);
      if (flexboxService == null) {
        break missingId;
      }

      id = R.id.horizontalButtonBar;
      HorizontalButtonBar horizontalButtonBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalButtonBar == null) {
        break missingId;
      }

      id = R.id.imageButton_linkToYoutubeChannel;
      LandSalzburgDefaultImageButton imageButtonLinkToYoutubeChannel = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLinkToYoutubeChannel == null) {
        break missingId;
      }

      id = R.id.linearLayout_message_dots;
      DotsLinearView linearLayoutMessageDots = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMessageDots == null) {
        break missingId;
      }

      id = R.id.linearLayout_video_dots;
      DotsLinearView linearLayoutVideoDots = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutVideoDots == null) {
        break missingId;
      }

      id = R.id.nestedScrollView_container;
      NestedScrollView nestedScrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewContainer == null) {
        break missingId;
      }

      id = R.id.pullToRefresh;
      SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerViewCard_serviceMessage;
      // findChildViewById returns a generic type, so a view of a different class under this ID
      // fails the assignment with ClassCastException rather than returning null.
      LandSalzburgMultiSnapRecyclerView recyclerViewCardServiceMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCardServiceMessage == null) {
        break missingId;
      }

      id = R.id.recyclerViewCard_videos;
      LandSalzburgMultiSnapRecyclerView recyclerViewCardVideos = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCardVideos == null) {
        break missingId;
      }

      id = R.id.recyclerView_serviceContent;
      RecyclerView recyclerViewServiceContent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServiceContent == null) {
        break missingId;
      }

      id = R.id.serviceContentHeader;
      ServiceContentHeaderRow serviceContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceContentHeader == null) {
        break missingId;
      }

      id = R.id.tickerWebView;
      LandSalzburgDefaultWebView tickerWebView = ViewBindings.findChildViewById(rootView, id);
      if (tickerWebView == null) {
        break missingId;
      }

      // Reached only when none of the nineteen lookups returned null; if the root is not a
      // LinearLayout the cast throws ClassCastException here instead of the missing-view error.
      return new FragmentStartBinding((LinearLayout) rootView, activityIndicator, backgroundDots,
          backgroundDotsVideos, constraintLayoutFacebook, constraintLayoutInstagram,
          constraintLayoutTwitter, constraintLayoutYoutube, flexboxService, horizontalButtonBar,
          imageButtonLinkToYoutubeChannel, linearLayoutMessageDots, linearLayoutVideoDots,
          nestedScrollViewContainer, pullToRefresh, recyclerViewCardServiceMessage,
          recyclerViewCardVideos, recyclerViewServiceContent, serviceContentHeader, tickerWebView);
    }
    // Example: if the layout lacks only the video dots, every check through
    // R.id.linearLayout_message_dots passes, id becomes R.id.linearLayout_video_dots, that lookup
    // returns null, and the message carries that ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
