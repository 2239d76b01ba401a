/*
 * Holds the option-picker state of a product detail screen and can be written to and restored from
 * a Parcel. The state covers the product id, the loaded detail result, the chosen quantity, the
 * picker chain order, and the primary and secondary option codes with their chosen ids. Two RxJava
 * PublishSubjects push events out: fireEvent feeds pickerEvents, and each chosen-option setter
 * emits an OptionChangeResult that pairs the matching code with the new id. Derived lookups are
 * delegated to Pdp2ViewModelUtilsKt, which receives this instance.
 */
package com.dranelor.app.feature.pdp2.presentation.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dranelor.app.feature.pdp2.presentation.pickermodel.OptionChangeResult;
import com.dranelor.app.feature.pdp2.presentation.pickermodel.PickerEvent;
import com.dranelor.app.feature.pdp2.presentation.utils.Pdp2ViewModelUtilsKt;
import com.dranelor.app.model.product.ProductDetailResult;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Objects;

public class Pdp2ViewModel implements Parcelable {

    private String productId;
    /**
     * Neither subject is written to the parcel, so an instance rebuilt from a parcel starts with
     * fresh subjects that have no subscribers. A PublishSubject delivers only to subscribers
     * present at the time of onNext.
     */
    private final PublishSubject<PickerEvent> pickerEvents = PublishSubject.create();
    private final PublishSubject<OptionChangeResult> optionPublishSubject = PublishSubject.create();

    private ProductDetailResult productDetailResult;
    private int chosenQuantity;
    private List<String> pickerChainOrder;
    private String primaryCode;
    private String chosenPrimaryOptionId;
    private String secondaryCode;
    private String chosenSecondaryOptionId;
    private boolean needAllOptions;

    public Pdp2ViewModel() {}

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change on one side must be
     * mirrored on the other, or every later field is read from the wrong position.
     */
    private Pdp2ViewModel(Parcel in) {
        productId = in.readString();
        pickerChainOrder = in.createStringArrayList();
        chosenQuantity = in.readInt();
        productDetailResult = in.readParcelable(ProductDetailResult.class.getClassLoader());
        primaryCode = in.readString();
        secondaryCode = in.readString();
        // The boolean travels as an int, 1 for true and 0 for false, matching writeToParcel.
        needAllOptions = in.readInt() == 1;
        chosenPrimaryOptionId = in.readString();
        chosenSecondaryOptionId = in.readString();
    }

    public static final Creator<Pdp2ViewModel> CREATOR = new Creator<Pdp2ViewModel>() {
        @Override
        public Pdp2ViewModel createFromParcel(Parcel in) {
            return new Pdp2ViewModel(in);
        }

        @Override
        public Pdp2ViewModel[] newArray(int size) {
            return new Pdp2ViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productId);
        dest.writeStringList(pickerChainOrder);
        dest.writeInt(chosenQuantity);
        dest.writeParcelable(productDetailResult, flags);
        dest.writeString(primaryCode);
        dest.writeString(secondaryCode);
        dest.writeInt(needAllOptions ? 1 : 0);
        dest.writeString(chosenPrimaryOptionId);
        dest.writeString(chosenSecondaryOptionId);
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public PublishSubject<PickerEvent> getPickerEvents() {
        return pickerEvents;
    }

    public PublishSubject<OptionChangeResult> getOptionPublishSubject() {
        return optionPublishSubject;
    }

    public ProductDetailResult getProductDetailResult() {
        return productDetailResult;
    }

    public void setProductDetailResult(ProductDetailResult productDetailResult) {
        // Objects.deepEquals treats two nulls as equal and otherwise falls back to equals for
        // non-array values. Setting an equal result again therefore skips the helper call below.
        if(!Objects.deepEquals(this.productDetailResult, productDetailResult)) {
            this.productDetailResult = productDetailResult;
            // Runs only when the result changed, and hands this whole instance to the Kotlin
            // helper.
            Pdp2ViewModelUtilsKt.derivePickerChainOrder(this);
        }
    }

    public void fireEvent(@NonNull PickerEvent pickerEvent) {
        pickerEvents.onNext(pickerEvent);
    }

    public void setChosenQuantity(int chosenQuantity) {
        this.chosenQuantity = chosenQuantity;
    }

    public String getMissedOption(){
        return Pdp2ViewModelUtilsKt.getMissedOption(this);
    }

    public String getPrimaryCode() {
        return primaryCode;
    }

    public void setPrimaryCode(String primaryCode) {
        this.primaryCode = primaryCode;
    }

    public void setChosenPrimaryOptionId(String chosenPrimaryOptionId) {
        this.chosenPrimaryOptionId = chosenPrimaryOptionId;
        // The emitted code is whatever primaryCode holds at this moment, so setPrimaryCode must be
        // called first for subscribers to get the right pairing. The event fires even when the id
        // is unchanged.
        optionPublishSubject.onNext(new OptionChangeResult(primaryCode, chosenPrimaryOptionId));
    }

    public String getChosenPrimaryOptionId() {
        return chosenPrimaryOptionId;
    }

    public void setChosenSecondaryOptionId(String chosenSecondaryOptionId) {
        this.chosenSecondaryOptionId = chosenSecondaryOptionId;
        // Pairs the new id with the current secondaryCode, so setSecondaryCode must run before
        // this setter.
        optionPublishSubject.onNext(new OptionChangeResult(secondaryCode, chosenSecondaryOptionId));
    }

    public String getChosenSecondaryOptionId() {
        return chosenSecondaryOptionId;
    }

    public String getSecondaryCode() {
        return secondaryCode;
    }

    public void setSecondaryCode(String secondaryCode) {
        this.secondaryCode = secondaryCode;
    }

    public List<String> getPickerChainOrder() {
        return pickerChainOrder;
    }

    public void setPickerChainOrder(List<String> pickerChainOrder) {
        this.pickerChainOrder = pickerChainOrder;
    }

    public String getSelectedOptionByCode(String code){
        return Pdp2ViewModelUtilsKt.getSelectedOptionByCode(this, code);
    }

    public int getChosenQuantity() {
        return chosenQuantity;
    }

    public boolean needAllOptions() {
        return this.needAllOptions;
    }

    public void setNeedAllOptions(boolean needAllOptions) {
        this.needAllOptions = needAllOptions;
    }
}
