/*
 * Builds an Android view tree for one in-app campaign from a nested description of containers and
 * widgets, and wires its click, rating and back-key handling. createInAppView is the entry point:
 * it calls createPrimaryContainer2, which calls createPopUp2, which calls createContainer2
 * recursively, and createContainer2 hands each leaf to createWidget2, which picks a builder for
 * each widget type. Sizes come from ViewUtils.computeSize against the device dimensions and are
 * then adjusted by measuring the built views. State shared across these calls is kept in fields:
 * primaryDimensions must be set before any child container is sized, containerId marks the
 * pop-up's root container, containerView is needed before the close button is positioned, and
 * inAppView is the view passed to every action. Any failure aborts the whole build, and
 * createInAppView returns null.
 */
package inapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import style.ButtonStyle;
import style.CloseButtonStyle;
import style.ContainerStyle;
import style.ElementStyle;
import style.ImageStyle;
import style.RatingStyle;
import style.TextStyle;

import media.MediaLoader;

import com.bumptech.glide.Glide;
import com.moengage.inapp.internal.model.enums.DisplaySize;
import com.moengage.inapp.internal.model.enums.Orientation;
import com.moengage.inapp.internal.model.enums.TemplateAlignment;
import com.moengage.inapp.internal.model.enums.ViewType;
import com.moengage.inapp.internal.model.enums.WidgetType;
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar;
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar;

import app.errors.CreationException;
import app.errors.SavedCardsAdapter;
import app.errors.VideoException;
import app.models.SdkInstance;
import app.models.Size;
import app.settings.ThreadHelper;
import app.task.ActionHandler;
import app.task.MediaRenderer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import resources.MainRepository;

import action.ViewAction;

import ratingaction.RatingIcon;

import customrating.CustomRatingStyle;
import customrating.RatingItem;

import model.AnimationStyle;
import model.CloseListener;
import model.ProgressDialogHelper;
import model.Padding;
import model.Spacing;
import model.DirectFnbOrderPresenter;
import model.HomeActivityBinding;
import model.ViewEntry;
import model.Widget;

import utils.ImageUtils;
import utils.SocketAdapter;

/**
 * The builder for one campaign: each instance holds one payload, and createInAppView fills the
 * mutable fields below. Those fields are overwritten on each call, so one instance should build
 * one view.
 */
public class InAppViewEngine extends InAppEngine {
    /**
     * Used for the rating and click ActionHandler instances and for dpToPx; view construction
     * itself uses the application context.
     */
    private final Activity activity;
    private final Context context;
    private final SdkInstance sdkInstance;
    private final DirectFnbOrderPresenter campaignPayload;
    private final MediaLoader mediaLoader;
    private final Size deviceDimensions;
    /**
     * Added to the top margin of POP_UP and FULL_SCREEN primary containers in
     * layoutPrimaryContainer.
     */
    private final int statusBarHeight;
    /**
     * Display density read once in the constructor; every dp-to-pixel conversion in this class
     * multiplies by it, e.g. 42 dp at density 3.0 gives 126 px.
     */
    private final float density;
    private final WidgetFactory widgetFactory;
    private final RatingBarFactory ratingBarFactory;
    /**
     * Border insets of the primary container, doubled for both sides. computeContainerDimensions
     * sets it with isPrimary true, and later calls add it to each inner container's insets.
     * styleContainer2 subtracts it from background image sizes.
     */
    private Size primaryDimensions;
    /**
     * The finished root view. executeActions and onCustomRatingChanged pass it to ActionHandler,
     * so actions only target a real view after createInAppView has returned one.
     */
    private View inAppView;
    /**
     * The pop-up view made by createPopUp2. positionCloseButton aligns the close button to its id
     * in the POP_UP placement.
     */
    private View containerView;
    /**
     * Id of the container handed to createPopUp2. createContainer2 compares against it to skip
     * margins, padding and background for that root container, because the pop-up wrapper already
     * applies them.
     */
    private int containerId;

    /**
     * Copies the device size and status-bar height out of the binding, and passes the same
     * density, loader and payload to both factories so their sizes agree with the ones computed
     * here.
     */
    public InAppViewEngine(Activity activity, SdkInstance sdkInstance, DirectFnbOrderPresenter campaignPayload, HomeActivityBinding payload) {
        super(activity, campaignPayload, payload);
        this.activity = activity;
        this.sdkInstance = sdkInstance;
        // The application context, not the activity, is used to create every view and to load
        // images.
        context = activity.getApplicationContext();
        this.campaignPayload = campaignPayload;
        mediaLoader = new MediaLoader(activity.getApplicationContext(), sdkInstance);
        deviceDimensions = payload.deviceDimensions;
        statusBarHeight = payload.statusBarHeight;

        // Density comes from the activity's resources, the same metrics that dpToPx reads later.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        density = displayMetrics.density;

        widgetFactory = new WidgetFactory(context, sdkInstance, payload, campaignPayload, mediaLoader, density);
        ratingBarFactory = new RatingBarFactory(activity, sdkInstance, payload, campaignPayload, density);
    }

    /**
     * Returns the root view, or null when any step throws. It builds the tree, attaches back-key
     * handling and the enter animation, and makes the root clickable. Every Throwable is caught,
     * logged and, for three exception types, reported with a failure code through reportFailure;
     * any other error is only logged.
     */
    @Nullable
    public View createInAppView() {
        try {
            sdkInstance.logger.log(InAppViewEngine.this::logCreateInAppStart);
            sdkInstance.logger.log(InAppViewEngine.this::logDeviceDimensions);

            //region main layout
            inAppView = createPrimaryContainer2(campaignPayload.primaryContainer());
            //endregion

            if (inAppView == null) {
                // createPrimaryContainer2 normally throws rather than return null, but the check
                // keeps later steps from dereferencing a missing view.
                return null;
            }
            // enableBackPress returns at once for the NON_INTRUSIVE placement, so back handling
            // exists only for other placements.
            enableBackPress(inAppView);
            sdkInstance.logger.log(InAppViewEngine::logInAppCreated);

            // The animation comes from the primary container's style; -1 in enter means no enter
            // animation is set.
            AnimationStyle animation = ((ContainerStyle) campaignPayload.primaryContainer().style).animation;
            if (animation != null && animation.enter != -1) {
                Animation slideInAnimation = AnimationUtils.loadAnimation(context, animation.enter);
                // setFillAfter keeps the view in the animation's final state after it ends, so it
                // does not snap back to its start frame.
                slideInAnimation.setFillAfter(true);
                inAppView.setAnimation(slideInAnimation);
            }
            // A clickable root consumes the taps that land on it, so they do not reach the views
            // underneath.
            inAppView.setClickable(true);
            return inAppView;
        } catch (Throwable e) {
            sdkInstance.logger.log(1, e, InAppViewEngine.this::logCreateInAppError);
            // UnsupportedOperationException is thrown by createImageView2 and styleContainer2 when
            // the Glide check fails.
            if (e instanceof UnsupportedOperationException) {
                reportFailure(campaignPayload, "IMP_GIF_LIB_MIS", sdkInstance);
            } else if (e instanceof SavedCardsAdapter) {
                reportFailure(campaignPayload, "IMP_IMG_FTH_FLR", sdkInstance);
            } else if (e instanceof VideoException) {
                reportFailure(campaignPayload, "IMP_VDO_FTH_FLR", sdkInstance);
            }
        }
        return null;
    }

    /**
     * Builds the outermost RelativeLayout. It expects exactly one CONTAINER child, which becomes
     * the pop-up, and one WIDGET child, which must be the close button. The steps run in order:
     * size insets, then the pop-up, then measurement, then the close button, then layout and
     * styling. The height used is the larger of the style height and the measured height.
     */
    private View createPrimaryContainer2(ProgressDialogHelper container) throws IOException, CreationException, SavedCardsAdapter, VideoException {

        sdkInstance.logger.log(InAppViewEngine::logPrimaryContainerStart);
        RelativeLayout primaryContainer = new RelativeLayout(context);
        ContainerStyle containerStyle = (ContainerStyle) container.style;
        // This must come before createPopUp2, because nested containers add primaryDimensions to
        // their own insets through computeContainerDimensions.
        primaryDimensions = computeContainerDimensions(container, true);

        // Inner LinearLayouts in createContainer2 use the same id + 20000 offset, and widgets use
        // id + 30000.
        primaryContainer.setId(container.id + 20000);

        // assuming that one container will always have 1 child of
        // type container. (Just 1)
        ViewEntry childContainer = findWidgetByType(container.children, WidgetType.CONTAINER);
        // findWidgetByType returns only the first child of the type, so any extra CONTAINER
        // children are ignored here.
        if (childContainer == null) {
            throw new IllegalStateException("Unexpected Widget type");
        }
        // Building the pop-up also builds every nested container and widget, so most download and
        // creation failures come out of this call.
        View childView = createPopUp2((ProgressDialogHelper) childContainer.value, primaryContainer);
        if (childView == null) {
            throw new CreationException("One of the container/widget creation wasn't"
                    + " successful cannot create view further");
        }
        // Set before positionCloseButton runs, because that method reads containerView.getId() for
        // its alignment rules.
        containerView = childView;
        primaryContainer.addView(childView);

        // assuming that one container will always have 1 child of
        // this type. (Just 1)
        ViewEntry closeButton = findWidgetByType(container.children, WidgetType.WIDGET);
        // The close-button entry is required even when it is hidden; a missing entry or a wrong
        // type aborts the build.
        if (closeButton == null) {
            throw new IllegalStateException("Unexpected Widget type");
        }
        Widget closeButtonWidget = (Widget) closeButton.value;
        if (closeButtonWidget.type != ViewType.CLOSE_BUTTON) {
            throw new IllegalStateException("Unexpected Widget type. Expected widget type is close button.");
        }


        // Style-derived size from device dimensions. Its height is raised below when the content
        // needs more room.
        Size campaignDimension = ViewUtils.computeSize(deviceDimensions, containerStyle);
        sdkInstance.logger.log(() -> logPrimaryCampaignDimension(campaignDimension));

        Size computedDimension = measureView(primaryContainer);
        sdkInstance.logger.log(() -> logPrimaryComputedDimension(computedDimension));
        // For example, a style height of 400 px and a measured content height of 520 px give 520,
        // so the content is never cut off at the campaign size.
        campaignDimension.height = Math.max(campaignDimension.height, computedDimension.height);

        // A hidden close button is skipped, but it still had to pass the type checks above.
        if (closeButtonWidget.style.image.displayType) {
            View closeButtonView = createCloseButton2(closeButtonWidget, campaignDimension);
            CloseButtonStyle closeButtonStyle = (CloseButtonStyle) closeButtonWidget.style.image;
            // Needs the close button's RelativeLayout.LayoutParams from createCloseButton2 and
            // containerView from the step above.
            positionCloseButton(closeButtonView, closeButtonStyle);
            // Added after the pop-up, so RelativeLayout draws it on top of the content.
            primaryContainer.addView(closeButtonView);
        }
        // Layout params are set before styling. styleContainer2 adds a background image at index
        // 0, behind both children added above.
        layoutPrimaryContainer(container, campaignDimension, primaryContainer);
        styleContainer2(primaryContainer, containerStyle, campaignDimension, true, primaryDimensions);
        // Clips children to the background's outline, so content follows rounded corners from the
        // border drawable.
        primaryContainer.setClipToOutline(true);

        sdkInstance.logger.log(InAppViewEngine::logPrimaryContainerDone);
        return primaryContainer;
    }

    /**
     * Wraps the root content container in a RelativeLayout that carries the container's margins
     * and style and is centered in the primary container. Its width comes from the style and its
     * height from measuring the content.
     */
    private View createPopUp2(ProgressDialogHelper container, RelativeLayout primaryContainer) throws IOException, CreationException, SavedCardsAdapter, VideoException {
        RelativeLayout popUp = new RelativeLayout(context);
        // Must be set before createContainer2, which compares each container id with it to skip
        // margins, padding and background on this root container.
        containerId = container.id;
        View root = createContainer2(container, primaryContainer);
        if (root == null) {
            throw new CreationException("One of the container/widget creation wasn't"
                    + " successful cannot create view further");
        }
        RelativeLayout.LayoutParams popUpParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins are applied to the wrapper here, which is why createContainer2 skips them for
        // the container with the same id.
        applyMargins(popUpParams, container.style);
        popUp.setLayoutParams(popUpParams);

        // For example, a style width of 900 px and content measured at 1100 px tall give a pop-up
        // size of 900 x 1100.
        Size popUpViewDims = new Size(ViewUtils.computeSize(deviceDimensions, container.style).width,
                measureView(root).height);
        sdkInstance.logger.log(() -> logPopUpViewDimensions(popUpViewDims));

        // isPrimary false makes styleContainer2 subtract primaryDimensions from the background
        // image height as well as from its width.
        styleContainer2(popUp, (ContainerStyle) container.style, popUpViewDims, false, primaryDimensions);

        // add root view to pop up view
        popUp.addView(root);
        // centerView adds CENTER_VERTICAL and CENTER_HORIZONTAL to the wrapper's RelativeLayout
        // params set above.
        centerView(popUp, campaignPayload.alignment());
        // positionCloseButton uses this fixed id as the anchor for ALIGN_TOP, ALIGN_LEFT and
        // ALIGN_RIGHT.
        popUp.setId(12345);
        return popUp;
    }

    /**
     * Builds a LinearLayout for one container and adds its visible children in list order. Nested
     * containers are built by recursion and widgets through createWidget2. Children whose style
     * displayType is false are skipped. A null child view aborts the whole build with
     * CreationException.
     */
    private View createContainer2(ProgressDialogHelper container, RelativeLayout primaryContainer) throws IOException, CreationException, SavedCardsAdapter, VideoException {
        LinearLayout containerLayout = new LinearLayout(context);
        // sync the orientation of this container
        switch (container.orientation) {
            // A horizontal row also centers its children horizontally; a vertical column keeps the
            // default gravity.
            case VERTICAL:
                containerLayout.setOrientation(LinearLayout.VERTICAL);
                break;
            case HORIZONTAL:
                containerLayout.setOrientation(LinearLayout.HORIZONTAL);
                containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }

        View childView = null;
        for (ViewEntry viewEntry : container.children) {
            switch (viewEntry.type) {
                case CONTAINER:
                    ProgressDialogHelper givenContainer = (ProgressDialogHelper) viewEntry.value;
                    // A hidden container is skipped along with its whole subtree; nothing inside
                    // it is built or downloaded.
                    if (!givenContainer.style.displayType) {
                        sdkInstance.logger.log(() -> logContainerSkipped(givenContainer));
                        continue;
                    }
                    // Recursion depth follows the nesting of containers in the payload.
                    childView = createContainer2(givenContainer, primaryContainer);
                    break;
                case WIDGET:
                    Widget widget = (Widget) viewEntry.value;
                    // check if display type is true.
                    if (!widget.style.image.displayType) {
                        // continue/skip to the next entry
                        sdkInstance.logger.log(() -> logContainerWidgetSkipped(widget));
                        continue;
                    }
                    // since the display type is true and we are here, create the widget
                    Size computedDimension = computeContainerDimensions(container, false);
                    // The insets passed in are this container's doubled border plus
                    // primaryDimensions. For example, a 2 dp border at density 3 gives 6 px per
                    // side, so 12 px, plus a primary inset of 12 px, gives 24 px, which builders
                    // subtract from widths in the NON_INTRUSIVE placement.
                    childView = createWidget2(widget, container.orientation,
                            primaryContainer, computedDimension);
                    break;
            }
            // Both the recursive call and createWidget2 throw rather than return null on their own
            // failures; this check is a final guard.
            if (childView == null) {
                throw new CreationException("One of the container/widget creation wasn't"
                        + " successful cannot create view further");
            }
            containerLayout.addView(childView);
        }

        sdkInstance.logger.log(() -> logContainerCreate(container));
        // Replaces the layout params with RelativeLayout params; the cast on the next lines relies
        // on this having run first.
        setRelativeLayoutSize(containerLayout, container.style);
        // Every container except the pop-up's root gets its own margins, padding and background.
        if (containerId != container.id) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();
            applyMargins(params, container.style);
            containerLayout.setLayoutParams(params);
            // Padding percentages resolve against device width for left and right and against
            // device height for top and bottom.
            Spacing padding = transformPadding2(container.style.padding);
            containerLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            styleLinearBackground(containerLayout, (ContainerStyle) container.style);
        }
        // Same offset as the primary container. A nested container with the same payload id as the
        // primary container would get the same view id.
        containerLayout.setId(container.id + 20000);
        return containerLayout;

    }

    //region image widget
    private View createImageView2(Widget imageWidget,
                                 Orientation orientation,
                                 RelativeLayout primaryContainer,
                                 Size computedDimension) throws SavedCardsAdapter {
        // Builds an image or gif widget wrapped in a parent layout that carries its margins and
        // border. A full-screen gif is wrapped by widgetFactory instead, and its size comes from
        // the primary container. The loaders rewrite the height to keep the source aspect ratio.
        // It throws UnsupportedOperationException without Glide and SavedCardsAdapter on download
        // failure.
        sdkInstance.logger.log(() -> logImageCreate(imageWidget));
        // The gif decision is based only on the content URL.
        boolean isGif = ImageUtils.isGifUrl(imageWidget.style.content);
        // The Glide check applies to plain images as well as gifs, so no image widget can be built
        // without Glide.
        if (!SocketAdapter.isGlidePresent()) {
            sdkInstance.logger.log(2, InAppViewEngine::logGifDependencyMissingImage);
            throw new UnsupportedOperationException("Library support not found: Image and gif require Glide library.");
        }

        //region creating image widget
        ContainerStyle containerStyle = getPrimaryContainerStyle();
        // Assumes the widget's style is an ImageStyle; any other style type fails this cast and
        // aborts the build.
        ImageStyle imageStyle = (ImageStyle) imageWidget.style.image;
        // Any non-null displaySize counts here, not only FULLSCREEN.
        boolean isFullScreenGif = isGif && containerStyle.displaySize != null;


        ImageView view = new ImageView(context);
        // For a full-screen gif the starting width is the primary container's width; otherwise it
        // is the image style's width. Either way the loaders recompute the height.
        Size campaignDimensions = isFullScreenGif
                ? ViewUtils.computeSize(deviceDimensions, containerStyle)
                : ViewUtils.computeSize(deviceDimensions, imageStyle);
        sdkInstance.logger.log(() -> logImageCampaignDimension(campaignDimensions));

        // A FULLSCREEN container replaces both dimensions with the factory's full-screen size
        // before loading, so the loaded height is derived from that width.
        if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
            // The full-screen size is computed inside widgetFactory from the primary container
            // style.
            Size size = widgetFactory.computeFullscreenSize(containerStyle);
            sdkInstance.logger.log(() -> logImageFullscreenDimension(size));
            campaignDimensions.width = size.width;
            campaignDimensions.height = size.height;
        }

        // Both loaders set the ImageView's layout params. The non-gif branch below copies its
        // width and height from them.
        if (isGif) {
            loadGifView(view, isFullScreenGif, imageWidget, imageStyle, campaignDimensions);
        } else {
            loadImageIntoView(view, imageWidget, campaignDimensions);
        }
        //endregion

        //region updating layout parameters of image view/parent
        ViewGroup parent;
        LinearLayout.LayoutParams viewParams;
        // The factory's wrapper becomes the returned parent, so margins and the border below apply
        // to the wrapper, not to the ImageView.
        if (isFullScreenGif) {
            parent = widgetFactory.wrapFullscreenGif(primaryContainer, view, imageStyle, containerStyle.displaySize);
            viewParams = new LinearLayout.LayoutParams(campaignDimensions.width, campaignDimensions.height);
            // A weight of 0.9 lets the wrapper share leftover space along the parent
            // LinearLayout's orientation.
            viewParams.weight = 0.9f;
        } else {
            // wrap the image view in a parent layout and return the parent
            parent = new LinearLayout(context);
            // The wrapper is sized exactly like the ImageView the loader laid out, so it adds only
            // the border padding.
            viewParams = new LinearLayout.LayoutParams(
                    view.getLayoutParams().width,
                    view.getLayoutParams().height
            );
            parent.addView(view);
            sdkInstance.logger.log(() -> logImageWidgetCreated(imageWidget));
        }
        // Margins resolve against device dimensions through ViewUtils.computeMargins.
        Spacing margins = ViewUtils.computeMargins(sdkInstance, deviceDimensions, imageStyle.margins);
        viewParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        viewParams.leftMargin = margins.left;
        viewParams.rightMargin = margins.right;
        viewParams.topMargin = margins.top;
        viewParams.bottomMargin = margins.bottom;
        // applyOrientation adjusts the params for the parent container's row or column
        // orientation.
        ViewUtils.applyOrientation(viewParams, orientation);
        parent.setLayoutParams(viewParams);

        //endregion

        //region apply borders
        int borderWidth = 0;
        // The border width is converted from dp with dpToPx, e.g. 2 dp at density 2.5 gives 5 px.
        if (imageStyle.border != null) {
            borderWidth = dpToPx(imageStyle.border.width);
        }

        // Background and padding go on the wrapper. Padding by the border width keeps the image
        // inside the stroke drawn by the border drawable.
        if (imageStyle.border != null) {
            ViewUtils.applyBackground(parent,
                    ViewUtils.createBorderDrawable(imageStyle.border, density),
                    campaignPayload.placement());
        }
        // Runs even without a border, when borderWidth is 0 and the padding is cleared.
        parent.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        //endregion

        sdkInstance.logger.log(() -> logImageWidgetCompleted(imageWidget));
        return parent;
    }

    /**
     * Downloads the gif file, sizes the view to the style's aspect ratio and posts the Glide load
     * to the main thread. The view can be returned and attached before the gif frames arrive.
     */
    private void loadGifView(ImageView view,
                             boolean isFullScreenGif,
                             Widget imageWidget,
                             ImageStyle imageStyle,
                             Size campaignDimensions) throws SavedCardsAdapter {
        sdkInstance.logger.log(InAppViewEngine::describeGifLoadStart);
        // The file is cached or fetched per campaign id; a null or missing file means the gif
        // cannot be shown.
        File file = mediaLoader.loadFile(imageWidget.style.content, campaignPayload.campaignId());
        if (file == null || !file.exists()) {
            throw new SavedCardsAdapter("Gif Download failure");
        }
        sdkInstance.logger.log(() -> describeGifRealDimensions(imageStyle));
        // Height follows the style's width-to-height ratio. For example, a style of 300 x 150 and
        // a width of 900 px give 150 * 900 / 300 = 450 px, cast to int.
        campaignDimensions.height = (int) (imageStyle.height * campaignDimensions.width / imageStyle.width);
        sdkInstance.logger.log(() -> describeGifFinalDimensions(campaignDimensions));
        // Inside the full-screen FrameLayout wrapper the gif is centered and stretched to the
        // exact size; otherwise it scales inside LinearLayout params.
        if (isFullScreenGif) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(campaignDimensions.width, campaignDimensions.height);
            params.gravity = Gravity.CENTER;
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            view.setLayoutParams(new LinearLayout.LayoutParams(campaignDimensions.width, campaignDimensions.height));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Glide's into() must run on the main thread; posting defers the load until the current
        // main-thread work finishes.
        ThreadHelper.MAIN.handler().post(() -> loadGifIntoView(file, view));
        sdkInstance.logger.log(InAppViewEngine::describeGifLoadDone);
    }

    private void loadImageIntoView(ImageView view,
                                   Widget imageWidget,
                                   Size campaignDimensions) throws SavedCardsAdapter {
        // Loads a bitmap, derives the height from the bitmap's aspect ratio at the campaign width,
        // lays out the view at that size and scales the bitmap to match. It throws
        // SavedCardsAdapter when loading returns null.
        sdkInstance.logger.log(InAppViewEngine::describeBitmapLoadStart);
        Bitmap bitmap = mediaLoader.loadBitmap(
                context,
                imageWidget.style.content,
                campaignPayload.campaignId()
        );
        if (bitmap == null) throw new SavedCardsAdapter("Image Download failure");
        Size bitmapDimensions = new Size(bitmap.getWidth(), bitmap.getHeight());
        sdkInstance.logger.log(() -> describeBitmapDimensions(bitmapDimensions));
        // Integer arithmetic: a bitmap of 1200 x 800 at a width of 900 gives 800 * 900 / 1200 =
        // 600 px. Multiplying before dividing keeps precision until the last step.
        campaignDimensions.height = bitmapDimensions.height * campaignDimensions.width / bitmapDimensions.width;
        sdkInstance.logger.log(() -> describeBitmapFinalDimensions(campaignDimensions));
        view.setLayoutParams(
                new LinearLayout.LayoutParams(campaignDimensions.width, campaignDimensions.height)
        );
        // The bitmap is resized to the final view size rather than left for ImageView scaling.
        bitmap = ViewUtils.scaleBitmap(bitmap, campaignDimensions);
        view.setImageBitmap(bitmap);
        sdkInstance.logger.log(InAppViewEngine::describeBitmapLoadDone);
    }

    /**
     * Runs later from the main-thread handler, so errors cannot reach createInAppView. They are
     * logged here and the view stays blank.
     */
    private void loadGifIntoView(File file, ImageView view) {
        try {
            Glide.with(context)
                    .asGif()
                    .load(file)
                    .into(view);
        } catch (Throwable t) {
            sdkInstance.logger.log(1, t, InAppViewEngine::describeStyleContainerStart);
        }
    }
    //endregion

    //region button widget
    private Button createButton2(Widget buttonWidget, Orientation orientation, Size containerDimensions) {
        // Builds a Button from the style's text, font, padding, minimum height, size, margins,
        // background color and border. The height is raised to minHeight only when the measured
        // natural height is smaller; otherwise the style-derived height is kept.
        sdkInstance.logger.log(() -> describeButtonCreateStart(buttonWidget));
        //region create button widget
        Button buttonView = new Button(context);
        // applyTextStyle sets the content text and turns off all-caps.
        applyTextStyle(buttonView, buttonWidget.style);
        ButtonStyle buttonStyle = (ButtonStyle) buttonWidget.style.image;
        sdkInstance.logger.log(() -> describeButtonStyle(buttonStyle));
        //endregion

        //region apply button style
        buttonView.setTextSize(buttonStyle.font.size);
        // A missing color keeps the default text color; the size is in TextView's default unit,
        // scaled pixels.
        if (buttonStyle.font.color != null) {
            buttonView.setTextColor(ViewUtils.parseColor(buttonStyle.font.color));
        }

        // The font is looked up by name among the app's font resources. getIdentifier returns 0
        // when no such resource exists, and then the default typeface stays.
        int resource = context.getResources()
                .getIdentifier(buttonStyle.font.name, "font", context.getPackageName());
        if (resource > 0) {
            Typeface typeface = ResourcesCompat.getFont(context, resource);
            buttonView.setTypeface(typeface);
        }
        Size buttonDimension = ViewUtils.computeSize(deviceDimensions, buttonWidget.style.image);
        sdkInstance.logger.log(() -> describeButtonDimension(buttonDimension));
        // Padding percentages resolve against device width horizontally and against device height
        // vertically.
        Spacing padding = transformPadding2(buttonStyle.padding);
        sdkInstance.logger.log(() -> describeButtonPadding(padding));
        // set padding
        buttonView.setPadding(
                padding.left, padding.top, padding.right, padding.bottom
        );

        // Measured after text, font and padding are set, so the natural height includes them.
        Size buttonCalculatedDimension = measureView(buttonView);
        sdkInstance.logger.log(() -> describeButtonCalculated(buttonCalculatedDimension));

        // For example, minHeight 48 dp at density 2 gives 96 px. A measured height of 80 px sets
        // the height to 96 px; a measured height of 120 px keeps the style height.
        int minHeight = dpToPx(buttonStyle.minHeight);
        sdkInstance.logger.log(() -> describeButtonMinHeight(minHeight));

        if (minHeight > buttonCalculatedDimension.height) {
            buttonDimension.height = minHeight;
        }

        // layout params
        if (campaignPayload.placement().equals("NON_INTRUSIVE")) {
            // NON_INTRUSIVE subtracts the enclosing container's insets, e.g. a style width of 600
            // px and insets of 24 px give 576 px.
            buttonDimension.width -= containerDimensions.width;
        }
        sdkInstance.logger.log(() -> describeButtonFinalDimensions(buttonDimension));

        LinearLayout.LayoutParams layoutParams;
        // With any display size the button width is -1, which is MATCH_PARENT, and only the height
        // comes from the style.
        if (getPrimaryContainerStyle().displaySize != null) {
            layoutParams = new LinearLayout.LayoutParams(-1, buttonDimension.height);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    buttonDimension.width, buttonDimension.height
            );
        }
        // Orientation handling is applied before the margins are set on the same params.
        ViewUtils.applyOrientation(layoutParams, orientation);
        Spacing margins = ViewUtils.computeMargins(sdkInstance, deviceDimensions, buttonStyle.margins);
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        buttonView.setLayoutParams(layoutParams);

        // A fresh drawable carries the optional fill color and border; without either it is an
        // empty background.
        GradientDrawable drawable = new GradientDrawable();
        if (buttonStyle.background != null && buttonStyle.background.color != null) {
            drawable.setColor(ViewUtils.parseColor(buttonStyle.background.color));
        }
        if (buttonStyle.border != null) {
            ViewUtils.applyBorder(
                    buttonStyle.border, drawable, density
            );
        }

        ViewUtils.applyBackground(
                buttonView, drawable, campaignPayload.placement()
        );
        // Centers the text inside the button's computed box.
        buttonView.setGravity(Gravity.CENTER);
        return buttonView;
    }
    //endregion

    //region rating bar widget
    private MoERatingBar createRatingBar2(Widget ratingBarWidget, Orientation orientation,
                                         Size containerDimensions) {
        // Builds the standard star rating bar with star count, half or whole step size, color,
        // style width, height from size times density, margins and an optional border background.
        sdkInstance.logger.log(() -> describeRatingBarWidget(ratingBarWidget));

        MoERatingBar ratingBar = new MoERatingBar(context);
        // Not an indicator, so the user can change the rating.
        ratingBar.setIsIndicator(false);

        RatingStyle ratingStyle = (RatingStyle) ratingBarWidget.style.image;

        //region apply rating bar style
        ratingBar.setNumStars(ratingStyle.count);
        // halfStep allows values like 3.5; otherwise the rating moves in whole stars.
        if (ratingStyle.halfStep) {
            ratingBar.setStepSize(0.5f);
        } else {
            ratingBar.setStepSize(1.0f);
        }
        ratingBar.setColor(ViewUtils.parseColor(ratingStyle.color));

        // The height is the style size in dp times density, e.g. 20 at density 3 gives 60 px; the
        // width comes from the style.
        Size ratingBarDimension = new Size(ViewUtils.computeSize(deviceDimensions, ratingStyle).width,
                (int) (ratingStyle.size * density));
        // The same NON_INTRUSIVE inset subtraction as for buttons and text.
        if (campaignPayload.placement().equals("NON_INTRUSIVE")) {
            ratingBarDimension.width -= containerDimensions.width;
        }
        sdkInstance.logger.log(() -> describeRatingBarDimensions(ratingBarDimension));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ratingBarDimension.width, ratingBarDimension.height);
        ViewUtils.applyOrientation(layoutParams, orientation);

        Spacing margins = ViewUtils.computeMargins(sdkInstance, deviceDimensions, ratingStyle.margins);
        layoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        ratingBar.setLayoutParams(layoutParams);

        // The drawable gets only a border; no fill color is applied to rating bars.
        GradientDrawable backgroundDrawable = new GradientDrawable();
        if (ratingStyle.border != null) {
            ViewUtils.applyBorder(ratingStyle.border, backgroundDrawable, density);
        }
        ViewUtils.applyBackground(ratingBar, backgroundDrawable, campaignPayload.placement());

        return ratingBar;
    }

    /**
     * widgetFactory's rating-bar factory builds and lays out the custom rating bar. The change
     * listener is attached here because it needs this engine's campaign payload, activity and
     * inAppView.
     */
    private MoECustomRatingBar createCustomRatingBar2(Widget imageWidget, Orientation orientation, Size containerDimensions) {
        sdkInstance.logger.log(() -> logCustomRatingCreate(imageWidget));
        MoECustomRatingBar ratingBar = ratingBarFactory.createCustomRatingBar(imageWidget, orientation, containerDimensions);
        final CustomRatingStyle ratingStyle = (CustomRatingStyle) imageWidget.style.image;
        // Each rating change runs onCustomRatingChanged with the widget's actions and icon list.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> onCustomRatingChanged(imageWidget, ratingStyle, ratingBar1, rating, fromUser));
        sdkInstance.logger.log(InAppViewEngine::logCustomRatingCreated);
        return ratingBar;
    }
    //endregion

    //region widget
    private View createWidget2(Widget widget,
                              Orientation orientation,
                              RelativeLayout primaryContainer,
                              Size containerDimension) throws IOException, CreationException, SavedCardsAdapter, VideoException {
        // Picks the builder for the widget type, then gives the view id + 30000, makes it
        // clickable and attaches the widget's click actions. A type without a case leaves the view
        // null and throws CreationException with that type.
        sdkInstance.logger.log(() -> describeWidgetCreation(widget));
        // A hidden widget never reaches this method; createContainer2 skips it before calling.
        View createdView = null;
        switch (widget.type) {
            case TEXT:
            case FEEDBACK_TEXT:
                createdView = createTextView2(widget, orientation, containerDimension);
                break;
            case IMAGE:
                createdView = createImageView2(widget, orientation, primaryContainer,
                        containerDimension);
                break;
            case BUTTON:
                createdView = createButton2(widget, orientation, containerDimension);
                break;

            case RATING:
                createdView = createRatingBar2(widget, orientation, containerDimension);
                break;
            case VIDEO:
                // Video is built by widgetFactory; failures surface as VideoException, which
                // createInAppView reports.
                createdView = widgetFactory.createVideo(widget, orientation, primaryContainer, containerDimension);
                break;
            case CUSTOM_RATING:
                createdView = createCustomRatingBar2(widget, orientation, containerDimension);
                break;
        }

        if (createdView == null) {
            throw new CreationException("View type not recognised. Type " + widget.type);
        }
        // set id and clickable as true
        createdView.setId(widget.id + 30000);
        // Clickable even when there are no actions, so taps are consumed by the widget.
        createdView.setClickable(true);
        // set click actions for this view
        setClickActions(createdView, widget.actions);
        return createdView;
    }
    //endregion

    //region text widget
    private TextView createTextView2(Widget feedbackTextWidget, Orientation orientation,
                                    Size containerDimensions) {
        // Builds a TextView with content, font, padding, margins, background and border. The width
        // comes from the style and the height always wraps the text. It also sets centered gravity
        // in most cases, visibility and an optional line limit.
        sdkInstance.logger.log(() -> describeTextWidget(feedbackTextWidget));
        TextView textView = new TextView(context);
        // Also used for FEEDBACK_TEXT, so its text comes from the style content like any text
        // widget.
        applyTextStyle(textView, feedbackTextWidget.style);
        TextStyle textStyle = (TextStyle) feedbackTextWidget.style.image;
        // Font size, color and typeface follow the same rules as createButton2.
        textView.setTextSize(textStyle.font.size);
        if (textStyle.font.color != null) {
            textView.setTextColor(ViewUtils.parseColor(textStyle.font.color));
        }
        int resId = context.getResources()
                .getIdentifier(textStyle.font.name, "font", context.getPackageName());
        if (resId > 0) {
            Typeface typeface = ResourcesCompat.getFont(context, resId);
            textView.setTypeface(typeface);
        }
        // The style height is computed but replaced below, so only the width of this size is used.
        Size dimension = ViewUtils.computeSize(deviceDimensions, feedbackTextWidget.style.image);
        // For example, a width of 800 px in a container with 24 px insets becomes 776 px in the
        // NON_INTRUSIVE placement.
        if (campaignPayload.placement().equals("NON_INTRUSIVE")) {
            dimension.width -= containerDimensions.width;
        }
        sdkInstance.logger.log(() -> describeTextDimensions(dimension));

        // height has to be wrap
        dimension.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Padding percentages resolve against device width and height through transformPadding2.
        Spacing padding = transformPadding2(textStyle.padding);
        sdkInstance.logger.log(() -> describeTextPadding(padding));
        textView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        sdkInstance.logger.log(() -> describeTextFinalDimensions(dimension));
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                dimension.width, dimension.height);
        ViewUtils.applyOrientation(textLayoutParams, orientation);

        Spacing margins = ViewUtils.computeMargins(sdkInstance, deviceDimensions, textStyle.margins);
        textLayoutParams.setMargins(margins.left, margins.top, margins.right, margins.bottom);
        textView.setLayoutParams(textLayoutParams);

        GradientDrawable drawable = new GradientDrawable();
        if (textStyle.background != null && textStyle.background.color != null) {
            drawable.setColor(ViewUtils.parseColor(textStyle.background.color));
        }
        if (textStyle.border != null) {
            ViewUtils.applyBorder(textStyle.border, drawable, density);
        }
        ViewUtils.applyBackground(textView, drawable, campaignPayload.placement());

        // Text is centered everywhere except plain TEXT in the NON_INTRUSIVE placement;
        // FEEDBACK_TEXT is centered in every placement.
        if (!campaignPayload.placement().equals("NON_INTRUSIVE") || feedbackTextWidget.type == ViewType.FEEDBACK_TEXT) {
            textView.setGravity(Gravity.CENTER);
        }
        // Visibility comes from the style, so a text view that was built can still be hidden or
        // gone.
        textView.setVisibility(textStyle.visibility.toViewVisibility());
        // -1 means no limit; otherwise overflow ends with an ellipsis, e.g. maxLines 2 cuts a
        // third line to the end of line two.
        if (textStyle.maxLines != -1) {
            textView.setMaxLines(textStyle.maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }

    //endregion

    private View createCloseButton2(Widget closeBtnWidget, Size containerDimensions) {
        // Builds a fixed-size close button: a 42 dp box, capped at the container height, holding a
        // bitmap scaled to 24 dp with 6 dp padding on each side. When loading returns null, a
        // bundled placeholder is used, so this method does not fail on a missing image.
        sdkInstance.logger.log(() -> logCloseButtonCreate(closeBtnWidget));
        Bitmap bitmap = mediaLoader
                .loadBitmap(context, closeBtnWidget.style.content, campaignPayload.campaignId());
        if (bitmap == null) {
            // The placeholder resource id comes from MainRepository.
            bitmap = BitmapFactory.decodeResource(context.getResources(), MainRepository.placeholderResId);
        }

        ImageView closeBtn = new ImageView(context);
        // At density 2 the box is 84 x 84 px, the image 48 x 48 px and the padding 12 px, which
        // fits because 12 + 48 + 12 = 72 px.
        Size dimensions = new Size((int) (42 * density), (int) (42 * density));
        // Only the height is capped; a container shorter than 42 dp gives a shorter box of the
        // same width.
        dimensions.height = Math.min(dimensions.height, containerDimensions.height);
        bitmap = ViewUtils.scaleBitmap(
                bitmap, new Size((int) (24 * density), (int) (24 * density))
        );
        closeBtn.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams closeBtnParams
                = new RelativeLayout.LayoutParams(dimensions.width, dimensions.height);
        // Spacing takes left, right, top and bottom, the same order used in transformPadding2.
        Spacing padding = new Spacing((int) (6 * density), (int) (6 * density), (int) (6 * density),
                (int) (6 * density)
        );
        closeBtn.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        closeBtn.setLayoutParams(closeBtnParams);
        closeBtn.setClickable(true);
        // The button gets the close widget's actions; without them it is clickable but does
        // nothing.
        setClickActions(closeBtn, closeBtnWidget.actions);
        return closeBtn;
    }

    /**
     * Converts percentage margins to pixels: left and right against device width, top and bottom
     * against device height. Zero is set directly without calling toPixels.
     */
    private void applyMargins(RelativeLayout.LayoutParams layoutParams, ElementStyle style) {
        layoutParams.leftMargin = style.margins.left == 0 ? 0
                : ViewUtils.toPixels(style.margins.left, deviceDimensions.width);

        layoutParams.rightMargin = style.margins.right == 0 ? 0
                : ViewUtils.toPixels(style.margins.right, deviceDimensions.width);

        layoutParams.topMargin = style.margins.top == 0 ? 0
                : ViewUtils.toPixels(style.margins.top, deviceDimensions.height);

        layoutParams.bottomMargin = style.margins.bottom == 0 ? 0
                : ViewUtils.toPixels(style.margins.bottom, deviceDimensions.height);
    }

    /**
     * Converts style padding to pixels with the same axis rules as applyMargins and returns a
     * Spacing in left, right, top, bottom order.
     */
    private Spacing transformPadding2(Padding padding) {
        Spacing transformedPadding = new Spacing(
                padding.left == 0 ? 0
                        : ViewUtils.toPixels(padding.left, deviceDimensions.width),
                padding.right == 0 ? 0
                        : ViewUtils.toPixels(padding.right, deviceDimensions.width),
                padding.top == 0 ? 0
                        : ViewUtils.toPixels(padding.top,
                        deviceDimensions.height),
                padding.bottom == 0 ? 0
                        : ViewUtils.toPixels(padding.bottom,
                        deviceDimensions.height));
        sdkInstance.logger.log(() -> logTransformPadding(transformedPadding));
        return transformedPadding;
    }

    /**
     * Applies a container's border and background: an optional background image inserted behind
     * the children, then a drawable with fill color and border as the view background. With no
     * background object it returns before anything, so the border is not drawn either.
     */
    private void styleContainer2(RelativeLayout view, ContainerStyle style, Size computedDimensions,
                                Boolean isPrimary, Size primaryDims) throws SavedCardsAdapter {
        sdkInstance.logger.log(InAppViewEngine::logStyleContainerStart);
        if (style.background == null) {
            return;
        }
        int borderWidth = 0;
        int borderRadius = 0;
        if (style.border != null) {
            // The border width is converted to pixels for the container border; the radius is
            // passed to MediaRenderer unconverted.
            borderWidth = (int) (style.border.width * density);
            borderRadius = (int) style.border.radius;
        }
        int finalBorderWidth = borderWidth;
        int finalBorderRadius = borderRadius;
        sdkInstance.logger.log(() -> logStyleBorder(finalBorderWidth, finalBorderRadius));
        // Called before any image is added, with 0 when there is no border.
        ViewUtils.applyContainerBorder(borderWidth, view);
        if (style.background.image != null) {
            sdkInstance.logger.log(InAppViewEngine::logBackgroundContent);
            // Background images need Glide whether they are gifs or plain images.
            if (!SocketAdapter.isGlidePresent()) {
                sdkInstance.logger.log(2, InAppViewEngine::logGifDependencyMissing);
                throw new UnsupportedOperationException("Library support not found: Image and gif require Glide library.");
            }
            ImageView backgroundImage = new ImageView(context);
            RelativeLayout.LayoutParams backgroundImageParams;
            // With a display size set, the image fills the view and the factory configures it.
            if (getPrimaryContainerStyle().displaySize != null) {
                backgroundImageParams = new RelativeLayout.LayoutParams(-1, -1);
                widgetFactory.applyFullscreenImage(style, backgroundImage);
            } else {
                int heightToUse;
                // For example, a pop-up computed at 900 x 1200 with primary insets of 12 x 12 gets
                // an 888 x 1188 image; the primary container (isPrimary true) keeps the full
                // height, so 888 x 1200.
                if (!isPrimary)
                    heightToUse = computedDimensions.height - primaryDims.height;
                else
                    heightToUse = computedDimensions.height;
                backgroundImageParams = new RelativeLayout.LayoutParams(computedDimensions.width - primaryDims.width, heightToUse);
            }
            backgroundImage.setLayoutParams(backgroundImageParams);
            // FIT_XY stretches the image to the computed box, ignoring its aspect ratio.
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);

            // A gif is loaded as a file and a plain image as a bitmap. Both go through
            // MediaRenderer with the same border radius, with the last argument marking the gif
            // case.
            if (ImageUtils.isGifUrl(style.background.image)) {
                File file = mediaLoader
                        .loadFile(style.background.image, campaignPayload.campaignId());
                if (file == null || !file.exists()) {
                    throw new SavedCardsAdapter("Gif Download failure");
                }
                MediaRenderer.render(context, sdkInstance, borderRadius, file, backgroundImage, true);
            } else {
                Bitmap bitmap = mediaLoader.loadBitmap(
                        context,
                        style.background.image,
                        campaignPayload.campaignId()
                );
                if (bitmap == null)
                    throw new SavedCardsAdapter("Image Download failure");
                MediaRenderer.render(context, sdkInstance, borderRadius, bitmap, backgroundImage, false);
            }
            // Index 0 places the image below every child already added, so content draws over it.
            view.addView(backgroundImage, 0);
        }

        // The drawable background is applied even when an image was added; with neither color nor
        // border it is an empty drawable.
        GradientDrawable drawable = new GradientDrawable();
        if (style.background.color != null) {
            drawable.setColor(ViewUtils.parseColor(style.background.color));
        }
        if (style.border != null) {
            ViewUtils.applyBorder(style.border, drawable, density);
        }
        ViewUtils.applyBackground(view, drawable, campaignPayload.placement());
    }

    /**
     * Makes the root focusable and gives it focus so it receives key events, then routes them to
     * onKeyBack. The NON_INTRUSIVE placement gets none of this.
     */
    private void enableBackPress(View inAppView) {
        sdkInstance.logger.log(InAppViewEngine::describeBackPressSetup);
        if (campaignPayload.placement().equals("NON_INTRUSIVE"))
            return;

        inAppView.setFocusable(true);
        inAppView.setFocusableInTouchMode(true);
        // Without focus the key listener would not receive the back key.
        inAppView.requestFocus();
        inAppView.setOnKeyListener(
                (v, keyCode, event) -> onKeyBack(v, keyCode, event)
        );
    }

    /**
     * Anchors the close button by its style position. In POP_UP it is aligned to the top and left
     * or right edge of containerView and pulled outward by 21 dp, half the 42 dp button, so it
     * sits over the corner. Other placements align it to the parent edge. A missing position
     * throws CreationException.
     */
    private void positionCloseButton(View closeBtn, CloseButtonStyle style)
            throws CreationException {
        if (style.position == null) {
            throw new CreationException(
                    "Cannot create in-app position of close button is missing Campaign-id:"
                            + campaignPayload.campaignId()
            );
        }
        // The cast relies on createCloseButton2 having set RelativeLayout params.
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        switch (style.position) {
            case LEFT:
                if (campaignPayload.placement().equals("POP_UP")) {
                    params.addRule(RelativeLayout.ALIGN_TOP, containerView.getId());
                    params.addRule(RelativeLayout.ALIGN_LEFT, containerView.getId());
                    // Compound assignment truncates the float result to int. With a margin of 0
                    // and density 2, leftMargin drops by 42 px, half of the 84 px button.
                    params.leftMargin += ViewUtils.toPixels(style.margins.left, deviceDimensions.width) - 21 * density;
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                break;
            case RIGHT:
                if (campaignPayload.placement().equals("POP_UP")) {
                    // The same half-button offset as on the left, applied to rightMargin.
                    params.rightMargin += ViewUtils.toPixels(style.margins.right, deviceDimensions.width) - 21 * density;
                    params.addRule(RelativeLayout.ALIGN_TOP, containerView.getId());
                    params.addRule(RelativeLayout.ALIGN_RIGHT, containerView.getId());
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                break;
        }

        // In POP_UP the button is also raised by half its height, e.g. 42 px at density 2, so its
        // centre sits on the container's top edge.
        if (campaignPayload.placement().equals("POP_UP")) {
            params.topMargin -= (int) (21 * density);
        }
        closeBtn.setLayoutParams(params);
    }

    /**
     * Centers the view on both axes of its RelativeLayout parent. The view must already have
     * RelativeLayout params.
     */
    private void centerView(View view, TemplateAlignment alignment) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
    }

    /**
     * Attaches one click listener that runs all the given actions in order. A null list attaches
     * nothing; an empty list attaches a listener that does nothing.
     */
    private void setClickActions(View view, List<ViewAction> actions) {
        if (actions == null) {
            sdkInstance.logger.log(InAppViewEngine::describeActionMissingType);
            return;
        }
        sdkInstance.logger.log(() -> describeActionExecuting(actions));
        view.setOnClickListener(v -> executeActions(actions, v));
    }

    /**
     * Gives a container RelativeLayout params from its style size, raising the height to the
     * measured content height if larger. In a FULLSCREEN primary container the height becomes -1,
     * which is MATCH_PARENT.
     */
    private void setRelativeLayoutSize(View layout, ElementStyle style) {
        Size viewSize = ViewUtils.computeSize(deviceDimensions, style);
        sdkInstance.logger.log(() -> logPopUpDimensions(viewSize));

        Size dims = measureView(layout);
        sdkInstance.logger.log(() -> logPopUpComputed(dims));
        // For example, a style height of 300 px and a measured height of 340 px give 340 px.
        viewSize.height = Math.max(viewSize.height, dims.height);
        if (getPrimaryContainerStyle().displaySize == DisplaySize.FULLSCREEN) {
            viewSize.height = -1;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                viewSize.width, viewSize.height
        );
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Sets the primary container's margins, layout params and padding. The NON_INTRUSIVE placement
     * delegates layout to widgetFactory; other placements use the computed width and a height
     * matching the parent.
     */
    private void layoutPrimaryContainer(ProgressDialogHelper container, Size computedDimension, RelativeLayout primaryContainer) throws CreationException {
        sdkInstance.logger.log(InAppViewEngine::describePrimaryDimensionsStart);
        // assuming that the elementStyle is container style as we
        // are there to create primary container
        ContainerStyle style = (ContainerStyle) container.style;

        // set margins now
        Spacing margins = ViewUtils.computeMargins(sdkInstance, deviceDimensions, container.style.margins);
        // The status-bar height is added to the top margin, e.g. a 20 px margin and a 63 px status
        // bar give 83 px, keeping the message below the status bar.
        if (campaignPayload.placement().equals("POP_UP") || campaignPayload.placement().equals("FULL_SCREEN")) {
            // Arguments are in Spacing's left, right, top, bottom order.
            margins = new Spacing(
                    margins.left, margins.right, margins.top + statusBarHeight, margins.bottom);
        }
        if (campaignPayload.placement().equals("NON_INTRUSIVE")) {
            // The margins computed above are not used in this branch; widgetFactory decides the
            // layout from the style and size.
            widgetFactory.applyNonIntrusive(primaryContainer, style, computedDimension);
        } else {
            ViewGroup.MarginLayoutParams params
                    = new RelativeLayout.LayoutParams(computedDimension.width, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(margins.left, margins.top, margins.right, margins.bottom);

            primaryContainer.setLayoutParams(params);
        }

        // set padding values to the container
        Spacing padding = transformPadding2(container.style.padding);
        // Padding is applied in every placement, after the layout params.
        primaryContainer.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        sdkInstance.logger.log(InAppViewEngine::describePrimaryDimensionsDone);
    }

    /**
     * Handles only the back key on ACTION_DOWN: it starts the exit animation if set, removes the
     * view from its parent, dismisses the campaign and returns true to consume the event. Any
     * other key, or any Throwable, returns false.
     */
    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        try {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    sdkInstance.logger.log(InAppViewEngine::describeBackPressed);
                    // An exit value of -1 means no exit animation.
                    AnimationStyle exitAnimation = ((ContainerStyle) campaignPayload.primaryContainer().style).animation;
                    if (exitAnimation != null && exitAnimation.exit != -1) {
                        Animation animation = AnimationUtils.loadAnimation(context, exitAnimation.exit);
                        animation.setFillAfter(true);
                        v.setAnimation(animation);
                    }
                    // Throws if the view has no parent; the catch below logs that and returns
                    // false.
                    ViewGroup parent = (ViewGroup) v.getParent();
                    parent.removeView(v);
                    // Dismissal runs right after removal, whether or not an exit animation was
                    // set.
                    ViewUtils.dismissView(sdkInstance, campaignPayload);
                    return true;
                }
            }
        } catch (Throwable t) {
            sdkInstance.logger.log(1, t, InAppViewEngine::describeKeyEvent);
        }
        return false;
    }

    /**
     * Returns the space a container's border takes on both sides, plus primaryDimensions for
     * non-primary containers. The border counts only when both background and border exist. For
     * example, a 2 dp border at density 3 gives 12 x 12; the primary call stores that, and a
     * borderless inner container then returns 12 x 12.
     */
    private Size computeContainerDimensions(ProgressDialogHelper container, Boolean isPrimary) {
        sdkInstance.logger.log(InAppViewEngine::describeStyleDimensionsStart);
        ElementStyle style = container.style;
        ContainerStyle containerStyle = (ContainerStyle) style;
        int borderWidth = 0;
        // A border without a background adds nothing, matching styleContainer2, which draws
        // nothing without a background.
        if (containerStyle.background != null && containerStyle.border != null) {
            borderWidth = (int) (containerStyle.border.width * density);
        }
        transformPadding2(style.padding);
        ViewUtils.computeMargins(sdkInstance, deviceDimensions, container.style.margins);
        // space taken by the border on both sides
        Size size = new Size(2 * borderWidth, 2 * borderWidth);
        // Each axis holds twice the border width, one border on each side.
        sdkInstance.logger.log(() -> describeStyleDimensionsExclude(size));

        // The primary call replaces the field with the same Size object it returns.
        if (isPrimary) {
            primaryDimensions = size;
        } else {
            size.width += primaryDimensions.width;
            size.height += primaryDimensions.height;
        }
        sdkInstance.logger.log(InAppViewEngine::describeStyleDimensionsDone);
        return size;
    }

    /**
     * Sets a plain background color, then, if there is a border, replaces it with a border
     * drawable that reuses the same fill color. Without a border the placement-specific
     * applyBackground is not used.
     */
    private void styleLinearBackground(LinearLayout linearLayout, ContainerStyle style) {
        if (style.background != null && style.background.color != null) {
            linearLayout.setBackgroundColor(ViewUtils.parseColor(style.background.color));
        }
        if (style.border != null) {
            GradientDrawable drawable = ViewUtils.createBorderDrawable(style.border, density);
            if (style.background != null && style.background.color != null) {
                drawable.setColor(ViewUtils.parseColor(style.background.color));
            }
            ViewUtils.applyBackground(linearLayout, drawable, campaignPayload.placement());
        }
    }

    /**
     * Runs on each rating change. It finds the rating action among the widget's actions, picks the
     * icon whose index is the integer part of the rating, sets it on the action and executes the
     * action against inAppView. Any Throwable, including an index past the end of the icon list,
     * is logged and ignored.
     */
    private void onCustomRatingChanged(Widget widget, CustomRatingStyle ratingStyle, RatingBar ratingBar, float rating, boolean fromUser) {
        try {
            sdkInstance.logger.log(() -> logCustomRatingChanged(rating));

            final RatingIcon ratingIcon = ViewUtils.findRatingIcon(widget.actions);
            if (ratingIcon == null) {
                sdkInstance.logger.log(InAppViewEngine::logRatingActionNull);
                return;
            }

            // (int) truncates, so a rating of 3.5 selects the icon at index 3.
            final RatingItem item = (RatingItem) ratingStyle.icons().get((int) rating);
            if (item == null) {
                sdkInstance.logger.log(1, () -> logRatingIconMissing(rating));
                return;
            }

            // The chosen icon is attached to the action before it runs.
            ViewUtils.setRatingIcon(ratingIcon.iconFor(), item.icon());

            // Each change creates a new ActionHandler and sends inAppView, not the rating bar, as
            // the target.
            new ActionHandler(activity, sdkInstance).execute(inAppView, ratingIcon, campaignPayload);
        } catch (Throwable t) {
            sdkInstance.logger.log(1, t, InAppViewEngine::logCustomRatingCreatePrefix);
        }
    }

    /**
     * Runs every action through one ActionHandler in list order. The clicked view is not used;
     * inAppView is sent as the target.
     */
    private void executeActions(List<ViewAction> actions, View view) {
        ActionHandler executor = new ActionHandler(activity, sdkInstance);
        for (ViewAction action : actions) {
            sdkInstance.logger.log(() -> describeClickExecuting(action));
            executor.execute(inAppView, action, campaignPayload);
        }
    }

    /**
     * Sets the widget's content text; setAllCaps(false) stops themes that capitalise button text
     * by default from doing so.
     */
    private void applyTextStyle(TextView view, CloseListener textStyle) {
        view.setText(textStyle.content);
        view.setAllCaps(false);
    }

    /**
     * Converts dp to whole pixels, truncating, e.g. 16 dp at density 2.75 gives 44 px.
     */
    private int dpToPx(double dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) dp,
                activity.getResources().getDisplayMetrics()
        );
    }

    /**
     * Throws when the payload has no primary container; the cast assumes its style is a
     * ContainerStyle.
     */
    private ContainerStyle getPrimaryContainerStyle() {
        if (campaignPayload.primaryContainer() == null) {
            throw new IllegalStateException("no primary container found");
        }
        return (ContainerStyle) campaignPayload.primaryContainer().style;
    }

    /**
     * measure(0, 0) passes UNSPECIFIED for both axes, so the result is the view's natural size
     * without parent limits.
     */
    private Size measureView(View view) {
        view.measure(0, 0);
        return new Size(
                view.getMeasuredWidth(), view.getMeasuredHeight()
        );
    }

    /**
     * Returns the first child of the given type, or null if there is none.
     */
    private ViewEntry findWidgetByType(List<ViewEntry> children, WidgetType childContainer) {
        for (ViewEntry child : children) {
            if (child.type == childContainer) {
                return child;
            }
        }
        return null;
    }

    /**
     * Message builders for sdkInstance.logger.log, passed as method references. The instance
     * methods read campaign fields; the static ones depend only on their arguments.
     */
    private String logCreateInAppStart() {
        return "InApp_7.1.2_ViewEngine createInApp() : Will try to create in-app view for"
                + " campaign-id: " + campaignPayload.campaignId();
    }

    private String logDeviceDimensions() {
        return "InApp_7.1.2_ViewEngine createInApp() : Device Dimensions: " + deviceDimensions
                + " Status Bar height: " + statusBarHeight;
    }

    /**
     * Used with the caught Throwable, so the logger records the exception next to this prefix.
     */
    private String logCreateInAppError() {
        return "InApp_7.1.2_ViewEngine createInApp() : ";
    }

    private static String logPrimaryContainerStart() {
        return "InApp_7.1.2_ViewEngine createPrimaryContainer() : will create primary container";
    }

    private static String logPrimaryContainerDone() {
        return "InApp_7.1.2_ViewEngine createPrimaryContainer() : creation completed.";
    }

    private static String logPrimaryCampaignDimension(Size campaignDimension) {
        return "InApp_7.1.2_ViewEngine createPrimaryContainer() : Campaign Dimension: "
                + campaignDimension;
    }

    private static String logPrimaryComputedDimension(Size computedDimension) {
        return "InApp_7.1.2_ViewEngine createPrimaryContainer() : Computed Dimension: "
                + computedDimension;
    }
    private static String logCloseButtonCreate(Widget closeBtnWidget) {
        return "InApp_7.1.2_ViewEngine createCloseButton() : Will create close button. "
                + closeBtnWidget;
    }

    private static String logPopUpViewDimensions(Size popUpViewDims) {
        return "InApp_7.1.2_ViewEngine createPopUp() : Pop up view Dimensions: " + popUpViewDims;
    }

    private static String logPopUpDimensions(Size viewSize) {
        return "InApp_7.1.2_ViewEngine setViewDimensionsPopUp() : Campaign Dimension "
                + viewSize;
    }

    private static String logPopUpComputed(Size dims) {
        return "InApp_7.1.2_ViewEngine setViewDimensionsPopUp() : Computed dimension: "
                + dims;
    }

    private static String logContainerSkipped(ProgressDialogHelper givenContainer) {
        return "InApp_7.1.2_ViewEngine createContainer() : Display type of container is false. " +
                "Will not create container. " + givenContainer;
    }

    private static String logContainerWidgetSkipped(Widget widget) {
        return "InApp_7.1.2_ViewEngine createContainer() : Display type of widget is false. Will not " +
                "create widget. " + widget;
    }

    private static String logContainerCreate(ProgressDialogHelper container) {
        return "InApp_7.1.2_ViewEngine createContainer() : " + container.style;
    }

    private static String logStyleContainerStart() {
        return "InApp_7.1.2_ViewEngine styleContainer() : will style container";
    }

    private static String logStyleBorder(int borderWidth, int borderRadius) {
        return "InApp_7.1.2_ViewEngine styleContainer() : borderWidth: " + borderWidth
                + ", borderRadius: " + borderRadius;
    }

    private static String logBackgroundContent() {
        return "InApp_7.1.2_ViewEngine styleContainer() : background has content.";
    }

    private static String logGifDependencyMissing() {
        return "InApp_7.1.2_ViewEngine styleContainer() : Image is of gif type, gif dependency not present";
    }

    private static String logImageCreate(Widget imageWidget) {
        return "InApp_7.1.2_ViewEngine createImageView() : Will create this widget: " + imageWidget;
    }

    private static String logImageFullscreenDimension(Size fullScreenDimension) {
        return "InApp_7.1.2_ViewEngine createImageView(): fullscreen Dimensions: "
                + fullScreenDimension;
    }

    private static String logGifDependencyMissingImage() {
        return "InApp_7.1.2_ViewEngine createImageView() : Image is of gif type, gif dependency not present";
    }

    private static String logImageCampaignDimension(Size campaignDimensions) {
        return "InApp_7.1.2_ViewEngine createImageView() : Campaign Dimension: "
                + campaignDimensions;
    }

    private static String logImageWidgetCreated(Widget imageWidget) {
        return "InApp_7.1.2_ViewEngine createImageView() : widget: " + imageWidget
                + " creation completed.";
    }

    private static String logImageWidgetCompleted(Widget imageWidget) {
        return "InApp_7.1.2_ViewEngine createImageView() : widget: "
                + imageWidget + " creation completed";
    }

    private static String logTransformPadding(Spacing padding) {
        return "InApp_7.1.2_ViewEngine transformPadding() : Padding: " + padding;
    }

    private static String logCustomRatingCreatePrefix() {
        return "InApp_7.1.2_ViewEngine createCustomRatingBar() : ";
    }

    private static String logRatingIconMissing(float rating) {
        return "InApp_7.1.2_ViewEngine createCustomRatingBar() : Couldn't find rating icon for rating " + rating;
    }

    private static String logRatingActionNull() {
        return "InApp_7.1.2_ViewEngine createCustomRatingBar() onRatingChanged() : ratingChangeAction is null.";
    }

    private static String logCustomRatingChanged(float rating) {
        return "InApp_7.1.2_ViewEngine createCustomRatingBar() : onRatingChanged() : rating: " + rating;
    }

    private static String logInAppCreated() {
        return "InApp_7.1.2_ViewEngine createInApp() : InApp creation complete, returning created view.";
    }

    private static String logCustomRatingCreate(Widget imageWidget) {
        return "InApp_7.1.2_ViewEngine createCustomRatingBar() : Will create rating widget: " + imageWidget;
    }

    private static String logCustomRatingCreated() {
        return "InApp_7.1.2_ViewEngine createCustomRatingBar() : MoECustomRatingBar created successfully.";
    }

    private static String describePrimaryDimensionsDone() {
        return "InApp_7.1.2_ViewEngine setPrimaryContainerDimensions() : completed";
    }

    private static String describePrimaryDimensionsStart() {
        return "InApp_7.1.2_ViewEngine setPrimaryContainerDimensions() : will set dimensions";
    }

    private static String describeKeyEvent() {
        return "InApp_7.1.2_ViewEngine onKey() : ";
    }

    private static String describeBackPressed() {
        return "InApp_7.1.2_ViewEngine handleBackPress() : on back button pressed";
    }

    private static String describeBackPressSetup() {
        return "InApp_7.1.2_ViewEngine handleBackPress() : will set back press handling.";
    }

    private static String describeStyleDimensionsStart() {
        return "InApp_7.1.2_ViewEngine getStyleDimensionsToExclude() : will set dimensions";
    }

    private static String describeStyleDimensionsExclude(Size size) {
        return "InApp_7.1.2_ViewEngine getStyleDimensionsToExclude() : toExclude: " + size;
    }

    private static String describeStyleDimensionsDone() {
        return "InApp_7.1.2_ViewEngine getStyleDimensionsToExclude() : completed";
    }

    private static String describeButtonCreateStart(Widget buttonWidget) {
        return "InApp_7.1.2_ViewEngine createButton() : Will create button widget " + buttonWidget;
    }

    private static String describeButtonStyle(ButtonStyle buttonStyle) {
        return "InApp_7.1.2_ViewEngine createButton() : Style: " + buttonStyle;
    }

    private static String describeButtonDimension(Size buttonDimension) {
        return "InApp_7.1.2_ViewEngine createButton() : Campaign Dimension: " + buttonDimension;
    }

    private static String describeButtonPadding(Spacing padding) {
        return "InApp_7.1.2_ViewEngine createButton() : Padding: " + padding;
    }

    private static String describeButtonCalculated(Size buttonCalculatedDimension) {
        return "InApp_7.1.2_ViewEngine createButton() : Calculated Dimensions: "
                + buttonCalculatedDimension;
    }

    private static String describeButtonMinHeight(int minHeight) {
        return "InApp_7.1.2_ViewEngine createButton() : Minimum height for widget: "
                + minHeight;
    }

    private static String describeButtonFinalDimensions(Size buttonDimension) {
        return "InApp_7.1.2_ViewEngine createButton() : Final Dimensions: " + buttonDimension;
    }

    private static String describeRatingBarWidget(Widget ratingBarWidget) {
        return "InApp_7.1.2_ViewEngine createRatingBar() : Will create rating widget: " + ratingBarWidget;
    }

    private static String describeRatingBarDimensions(Size dimension) {
        return "InApp_7.1.2_ViewEngine createRatingBar() : Campaign dimensions: " + dimension;
    }

    private static String describeTextWidget(Widget feedbackTextWidget) {
        return "InApp_7.1.2_ViewEngine createTextView() : Will create text widget: " + feedbackTextWidget;
    }

    private static String describeTextDimensions(Size dimension) {
        return "InApp_7.1.2_ViewEngine createTextView() : Campaign Dimension: " + dimension;
    }

    private static String describeTextPadding(Spacing padding) {
        return "InApp_7.1.2_ViewEngine createTextView() : Padding: " + padding;
    }

    private static String describeTextFinalDimensions(Size dimension) {
        return "InApp_7.1.2_ViewEngine createTextView() : Final Dimensions: " + dimension;
    }

    private static String describeClickExecuting(ViewAction action) {
        return "InApp_7.1.2_ViewEngine onClick() : Will execute actionType: " + action;
    }

    private static String describeStyleContainerStart() {
        return "InApp_7.1.2_ViewEngine styleContainer() : ";
    }

    private static String describeBitmapLoadStart() {
        return "InApp_7.1.2_ViewEngine loadBitmap() : will load bitmap in ImageView.";
    }

    private static String describeBitmapDimensions(Size bitmapDimensions) {
        return "InApp_7.1.2_ViewEngine loadBitmap() : Image dimensions: " + bitmapDimensions;
    }

    private static String describeBitmapFinalDimensions(Size campaignDimensions) {
        return "InApp_7.1.2_ViewEngine loadBitmap() : Final dimensions: " + campaignDimensions;
    }

    private static String describeBitmapLoadDone() {
        return "InApp_7.1.2_ViewEngine loadBitmap() : completed";
    }

    private static String describeGifLoadStart() {
        return "InApp_7.1.2_ViewEngine loadGif() : will load gif in ImageView.";
    }

    /**
     * The style's width and height are cast to int for display only; loadGifView computes with the
     * uncast values.
     */
    private static String describeGifRealDimensions(ImageStyle gifStyle) {
        return "InApp_7.1.2_ViewEngine loadGif() : Real dimensions: "
                + new Size((int) gifStyle.width, (int) gifStyle.height);
    }

    private static String describeGifFinalDimensions(Size campaignDimension) {
        return "InApp_7.1.2_ViewEngine loadGif() : Final Dimensions: " + campaignDimension;
    }

    private static String describeGifLoadDone() {
        return "InApp_7.1.2_ViewEngine loadGif() : completed";
    }

    private static String describeWidgetCreation(Widget widget) {
        return "InApp_7.1.2_ViewEngine createWidget() : Creating widget: " + widget;
    }

    /**
     * Logged when setClickActions gets a null action list.
     */
    private static String describeActionMissingType() {
        return "InApp_7.1.2_ViewEngine addAction() : View does not have any actionType.";
    }

    /**
     * Prints the whole action list before a listener is attached, not when a click runs it.
     */
    private static String describeActionExecuting(List<ViewAction> actions) {
        return "InApp_7.1.2_ViewEngine addAction() : Will try to execute actionType: " + actions;
    }
}
