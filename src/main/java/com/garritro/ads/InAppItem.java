/*
 * Describes one purchasable item for display: its product id, resource ids for its name, image and
 * description, its messages, an optional link, and its mutable purchase, price and visibility
 * state. The store details and display price are attached later through setters.
 * shouldDisplayForSale combines the purchased flag, the enabled flag and the show date window to
 * decide whether the item is offered.
 */
package com.garritro.ads;

import com.android.billingclient.api.SkuDetails;
import com.garritro.core.DateUtilities;

import java.util.Date;

public class InAppItem
{
    /**
     * Neither constructor sets this; it stays null until setSkuDetails is called.
     */
    private SkuDetails mSkuDetails;

    private final String mProductId;
    private final int mNameId;
    private final int mImageId;
    private final int mDescriptionId;
    private final String mPurchaseMessage;
    private final String mPreferencesKey;
    private final String mLinkHtml;
    private final String mLinkUrl;
    /**
     * Empty, not null, until setDisplayPrice runs.
     */
    private String mDisplayPrice = "";
    private boolean mIsPurchased;

    /**
     * Items start enabled and with no show dates, so the window check passes nulls to
     * DateUtilities until dates are set.
     */
    private boolean mIsEnabled = true;
    private Date mShowStartDate = null;
    private Date mShowEndDate = null;

    public InAppItem(String productId, int imageId, int nameId, int descriptionId, String purchaseMessage, String preferencesKey, boolean isPurchased)
    {
        // Items built this way have null link HTML and link URL.
        this(productId, imageId, nameId, descriptionId, purchaseMessage, preferencesKey, isPurchased, null, null);
    }

    public InAppItem(String productId, int imageId, int nameId, int descriptionId, String purchaseMessage, String preferencesKey, boolean isPurchased, String linkHtml, String linkUrl)
    {
        mProductId = productId;
        mImageId = imageId;
        mNameId = nameId;
        mDescriptionId = descriptionId;
        mPurchaseMessage = purchaseMessage;
        mPreferencesKey = preferencesKey;
        mIsPurchased = isPurchased;

        mLinkHtml = linkHtml;
        mLinkUrl = linkUrl;
    }

    public SkuDetails getSkuDetails() {
        return mSkuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
    }

    public String getProductId()
    {
        return mProductId;
    }

    public int getNameId()
    {
        return mNameId;
    }

    public int getDescriptionId()
    {
        return mDescriptionId;
    }

    public String getLinkHtml()
    {
        return mLinkHtml;
    }

    public String getLinkUrl()
    {
        return mLinkUrl;
    }

    public String getDisplayPrice() {
        return mDisplayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        mDisplayPrice = displayPrice;
    }

    public String getPurchaseMessage()
    {
        return mPurchaseMessage;
    }

    public String getPreferencesKey()
    {
        return mPreferencesKey;
    }

    public boolean getIsPurchased()
    {
        return mIsPurchased;
    }

    public int getImageId()
    {
        return mImageId;
    }

    /**
     * Takes no argument and marks the item purchased; setIsNotPurchased reverses it.
     */
    public void setIsPurchased()
    {
        mIsPurchased = true;
    }

    public void setIsNotPurchased()
    {
        mIsPurchased = false;
    }

    public void setIsEnabled(boolean enabled)
    {
        mIsEnabled = enabled;
    }

    public void setShowStartDate(Date date)
    {
        mShowStartDate = date;
    }

    public void setShowEndDate(Date date)
    {
        mShowEndDate = date;
    }

    public boolean isInShowDateWindow()
    {
        return DateUtilities.isInShowDateWindow(mShowStartDate, mShowEndDate);
    }

    /**
     * Purchased beats disabled, and disabled beats the date window: a purchased but disabled item
     * is still shown, while a disabled item inside its window is not.
     */
    public boolean shouldDisplayForSale()
    {
        // We will always show items that have been purchased
        if (mIsPurchased)
            return true;

        // We will never show items that are disabled
        if (!mIsEnabled)
            return false;

        // Otherwise, it depends on whether we're within the show date window.
        return isInShowDateWindow();
    }
}
