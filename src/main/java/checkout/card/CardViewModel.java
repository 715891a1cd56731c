package checkout.card;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.c0_2;

import app.checkout.CheckoutConfig;

import binlookup.RequestContext;

import errors.CheckoutError;

import payment.BrandProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds brand detection state for the card form: a cache of brands per bin and the value observed
 * through getBrands.
 */
public class CardViewModel extends ViewModel {

    private final CheckoutConfig config;
    private final BrandProvider brandProvider;
    private final com.oppwa.mobile.connect.provider.m_2 paymentProvider;
    private final c0_2<Set<String>> liveBrands = new c0_2<>();
    /**
     * Keyed by bin. An empty set is stored as a placeholder once a lookup has been requested.
     */
    private final HashMap<String, Set<String>> brandCache = new HashMap<>();

    public CardViewModel(
            Context context,
            CheckoutConfig config,
            BrandProvider brandProvider
    ) {
        this.config = config;
        this.brandProvider = brandProvider;
        // Built with the context it is given; the fragment passes the application context.
        this.paymentProvider = new com.oppwa.mobile.connect.provider.m_2(context, config.getProviderMode());
    }

    /**
     * Loads the supported payment brands for a given card bin.
     * <p>
     * If the brands for the bin are already cached, they are emitted if they differ from the current value.
     * Otherwise, the brand details are requested from the payment provider and cached.
     *
     * @param bin The card bin number used to identify payment brands.
     */
    public void loadBrands(String bin) {
        if (brandCache.containsKey(bin)) {
            Set<String> brands = brandCache.get(bin);

            if (brands != null && !brands.equals(liveBrands.f())) {
                liveBrands.m(brandCache.get(bin));
            }
            return;
        }

        // The placeholder marks the bin as requested, so repeated calls do not send it again. If
        // the lookup returns no result without an error, the placeholder stays and that bin is
        // never requested again; on an error the placeholder is removed.
        brandCache.put(bin, Collections.emptySet());
        paymentProvider.P(config.getCheckoutId(), bin, (requestContext, error) -> onBrandsLoaded(bin, requestContext, error));
    }

    /**
     * Handles the response from the payment provider after fetching brands for a specific bin.
     * It caches the brands, if any, and notifies observers.
     *
     * @param bin            The bin number used to detect brands.
     * @param requestContext The lookup result containing the brands, or null.
     * @param error          The error reported by the provider.
     */
    private void onBrandsLoaded(String bin, RequestContext requestContext, CheckoutError error) {
        if (error != null) {
            brandCache.remove(bin);
        }
        cacheBrands(bin, requestContext);
    }

    /**
     * Updates the set of supported payment brands in {@code liveBrands}.
     *
     * <p>This method determines which payment brands match the provided card number
     * by querying {@code brandProvider}.
     *
     * @param cardNumber The (partial) card number used for brand selection.
     */
    public void selectBrands(String cardNumber) {
        // Emits on every call, with none of the caching or comparison used by loadBrands.
        liveBrands.m(brandProvider.getBrandsForNumber(cardNumber));
    }

    /**
     * Retrieves a live data stream of supported payment brands.
     *
     * <p>Observers can subscribe to this live data to receive updates
     * when the set of supported brands changes.
     *
     * @return A live data instance containing a set of supported payment brands.
     */
    public c0_2<Set<String>> getBrands() {
        return liveBrands;
    }

    /**
     * Updates the cache with supported brands.
     * If no lookup result is present, an empty set is emitted without caching.
     *
     * @param bin            The card bin number.
     * @param requestContext The lookup result used to extract supported brands.
     */
    private void cacheBrands(String bin, RequestContext requestContext) {
        Set<String> brands;

        if (requestContext != null) {
            // LinkedHashSet keeps the provider's order, which decides the brand onBrandsUpdated
            // picks first.
            brands = new LinkedHashSet<>(Arrays.asList(brandProvider.filterSupportedBrands(requestContext.getBrands())));
            brandCache.put(bin, brands);
        } else {
            // Not cached: the bin keeps its empty placeholder from loadBrands.
            brands = Collections.emptySet();
        }

        liveBrands.m(brands);
    }

    /**
     * A factory for creating instances of `CardViewModel`.
     *
     * <p>This factory is responsible for providing the necessary dependencies to `CardViewModel`,
     * such as the application context, checkout configuration, and brand provider.
     */
    public static class CardViewModelFactory implements ViewModelProvider.Factory {
        private final Context context;
        private final CheckoutConfig config;
        private final BrandProvider brandProvider;

        public CardViewModelFactory(Context context, CheckoutConfig config, BrandProvider brandProvider) {
            this.context = context;
            this.config = config;
            this.brandProvider = brandProvider;
        }

        /**
         * modelClass is ignored, so request only CardViewModel.class from this factory, or the
         * caller's cast fails.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            //noinspection unchecked
            return (T) new CardViewModel(context, config, brandProvider);
        }
    }
}
