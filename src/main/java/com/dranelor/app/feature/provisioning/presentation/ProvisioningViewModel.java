/*
 * Holds one immutable snapshot of the provisioning flow: form input, per-field error messages, the
 * current screen, and a few flags. Fragments and navigation pass it around, and Android's Parcel
 * mechanism saves and restores it. To change a value, copy the current snapshot into a Builder,
 * set fields, and call build; no setters exist on the snapshot itself. Saving and restoring go
 * through writeToParcel and the Parcel constructor, which must handle the same fields in the same
 * order. The preset constants seed flows that are opened from elsewhere in the app.
 */
package com.dranelor.app.feature.provisioning.presentation;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dranelor.app.feature.profile.domain.model.LegalPageEntity;
import com.dranelor.app.feature.provisioning.data.model.RegisterNewUserParam;
import com.dranelor.app.model.internal.Gender;
import com.dranelor.app.model.provisioning.Country;

import javax.annotation.Nullable;

public class ProvisioningViewModel implements Parcelable {

    /**
     * Returns true only for the login or register action; the language action or a null action
     * gives false. Calling equals on the constant keeps a null action from throwing.
     */
    public boolean isLoginRegisterAction() {
        return ACTION_LOGIN.equals(getAction()) || ACTION_REGISTER.equals(getAction());
    }

    /**
     * Saved parcels store these constants by their ordinal. Both writing and reading therefore
     * depend on the same order of values in this enum.
     */
    public enum ViewState {SPLASH_SCREEN, RELOAD_LOCALE, NO_CONNECTIVITY, GENDER_SELECTION,
        LANGUAGE_ONBOARDING, LOGIN_REGISTER, REGISTER_LOGIN, FACEBOOK_LOGIN, FORGOT_PASSWORD, LEGAL_PAGE, FINALIZE}

    /**
     * Only isLoginRegisterAction compares against these action strings, and it ignores
     * ACTION_LANGUAGE.
     */
    private static final String ACTION_REGISTER = "ACTION_REGISTER";
    private static final String ACTION_LOGIN = "ACTION_LOGIN";
    private static final String ACTION_LANGUAGE = "ACTION_LANGUAGE";
    /**
     * Built from a null source, so every field is null or false, and the constructor turns the
     * missing state into SPLASH_SCREEN.
     */
    public static final ProvisioningViewModel EMPTY = new Builder(null).build();
    /**
     * Each caller preset pairs a starting screen with an action and sets isCaller. The
     * forgot-password fragment, for example, shows a close icon when isCaller is set.
     */
    public static final ProvisioningViewModel LOGIN_CALLER = new Builder(null).setState(ViewState.LOGIN_REGISTER).setAction(ACTION_LOGIN).setCaller().build();
    public static final ProvisioningViewModel REGISTER_CALLER = new Builder(null).setState(ViewState.REGISTER_LOGIN).setAction(ACTION_REGISTER).setCaller().build();
    public static final ProvisioningViewModel LANGUAGE_CALLER = new Builder(null).setState(ViewState.LANGUAGE_ONBOARDING).setAction(ACTION_LANGUAGE).setCaller().build();

    private final Gender gender;
    private final String email;
    private final String emailError;
    private final String password;
    private final String passwordError;
    private final String firstName;
    private final String firstNameError;
    private final String lastName;
    private final String lastNameError;
    private final Country country;
    /**
     * Never null for snapshots built through the Builder, because the constructor substitutes
     * SPLASH_SCREEN.
     */
    @NonNull private final ViewState state;
    /**
     * While set, the forgot-password screen shows its loader, and its request button pings the
     * network instead of sending a reset.
     */
    private final boolean isLocked;
    private final boolean isCaller;
    private boolean isFaceTime;
    private LegalPageEntity legalPageEntity;
    private String action;

    /**
     * Copies only the form fields into a registration request; error strings, state and flags are
     * left out. Country must be set, because its code is read straight from it and a null country
     * throws NullPointerException.
     */
    static RegisterNewUserParam getRegisterNewUserParam(ProvisioningViewModel viewModel) {
        RegisterNewUserParam param = new RegisterNewUserParam();
        param.firstName = viewModel.getFirstName();
        param.lastName = viewModel.getLastName();
        param.email = viewModel.getEmail();
        param.gender = viewModel.getGender();
        param.countryCode = viewModel.getCountry().getCountryCode();
        param.password = viewModel.getPassword();
        return param;
    }

    public Gender getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getEmailError() {
        return emailError;
    }

    public String getPassword() {
        return password;
    }

    public String getPasswordError() {
        return passwordError;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstNameError() {
        return firstNameError;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLastNameError() {
        return lastNameError;
    }

    public Country getCountry() {
        return country;
    }

    @NonNull
    public ViewState getState() {
        return state;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public boolean isCaller() {
        return isCaller;
    }

    boolean isFaceTime() {
        return isFaceTime;
    }

    LegalPageEntity getLegalPageEntity() {
        return legalPageEntity;
    }

    public String getAction() {
        return action;
    }

    /**
     * Copies every Builder field one to one. Only state is adjusted on the way in.
     */
    private ProvisioningViewModel(Builder builder) {
        this.gender = builder.gender;
        this.email = builder.email;
        this.emailError = builder.emailError;
        this.password = builder.password;
        this.passwordError = builder.passwordError;
        this.firstName = builder.firstName;
        this.firstNameError = builder.firstNameError;
        this.lastName = builder.lastName;
        this.lastNameError = builder.lastNameError;
        this.country = builder.country;
        // Example: new Builder(null).build() leaves state null here, so the snapshot ends up on
        // SPLASH_SCREEN.
        if (builder.state == null) {
            this.state = ViewState.SPLASH_SCREEN;
        } else {
            this.state = builder.state;
        }
        this.isLocked = builder.isLocked;
        this.isCaller = builder.isCaller;
        this.isFaceTime = builder.isFaceTime;
        this.legalPageEntity = builder.legalPageEntity;
        this.action = builder.action;
    }


    /**
     * Mutable staging copy of a snapshot. Start it from an existing snapshot to change a few
     * fields and keep the rest.
     */
    public static class Builder {
        private Gender gender;
        private String email;
        private String emailError;
        private String password;
        private String passwordError;
        private String firstName;
        private String firstNameError;
        private String lastName;
        private String lastNameError;
        private Country country;
        private ViewState state;
        private boolean isLocked;
        private boolean isCaller;
        private boolean isFaceTime;
        private LegalPageEntity legalPageEntity;
        private String action;

        /**
         * With a snapshot, all sixteen fields are copied so edits start from the current values.
         * With null, every field keeps its Java default.
         */
        public Builder(@Nullable ProvisioningViewModel viewModel) {
            if (viewModel != null) {
                this.gender = viewModel.gender;
                this.email = viewModel.email;
                this.emailError = viewModel.emailError;
                this.password = viewModel.password;
                this.passwordError = viewModel.passwordError;
                this.firstName = viewModel.firstName;
                this.firstNameError = viewModel.firstNameError;
                this.lastName = viewModel.lastName;
                this.lastNameError = viewModel.lastNameError;
                this.country = viewModel.country;
                this.state = viewModel.state;
                this.isLocked = viewModel.isLocked;
                this.isCaller = viewModel.isCaller;
                this.isFaceTime = viewModel.isFaceTime;
                this.legalPageEntity = viewModel.legalPageEntity;
                this.action = viewModel.action;
            }
        }

        public Builder setGender(Gender gender) {
            this.gender = gender;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * The error, lock, caller, FaceTime and legal-page setters are package-private, so only
         * code in this package can set them.
         */
        Builder setEmailError(String emailError) {
            this.emailError = emailError;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        Builder setPasswordError(String passwordError) {
            this.passwordError = passwordError;
            return this;
        }

        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        Builder setFirstNameError(String firstNameError) {
            this.firstNameError = firstNameError;
            return this;
        }

        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        Builder setLastNameError(String lastNameError) {
            this.lastNameError = lastNameError;
            return this;
        }

        public Builder setCountry(Country country) {
            this.country = country;
            return this;
        }

        public Builder setState(ViewState state) {
            this.state = state;
            return this;
        }

        Builder setLocked(boolean locked) {
            isLocked = locked;
            return this;
        }

        /**
         * Can only turn the flag on. A false value comes from a Builder started with null or from
         * a snapshot whose flag is already false.
         */
        Builder setCaller() {
            isCaller = true;
            return this;
        }

        Builder setFaceTime(boolean faceTime) {
            isFaceTime = faceTime;
            return this;
        }

        Builder setLegalPageEntity(LegalPageEntity legalPageEntity) {
            this.legalPageEntity = legalPageEntity;
            return this;
        }

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public ProvisioningViewModel build() {
            return new ProvisioningViewModel(this);
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gender is stored as its ordinal, with -1 standing for null. The Parcel constructor
        // reverses this by indexing Gender.values().
        dest.writeInt(this.gender == null ? -1 : this.gender.ordinal());
        dest.writeString(this.email);
        dest.writeString(this.emailError);
        dest.writeString(this.password);
        dest.writeString(this.passwordError);
        dest.writeString(this.firstName);
        dest.writeString(this.firstNameError);
        dest.writeString(this.lastName);
        dest.writeString(this.lastNameError);
        dest.writeParcelable(this.country, flags);
        // State uses the same scheme, ordinal or -1. Booleans below are written as bytes 1 or 0
        // and read back as true when non-zero.
        dest.writeInt(this.state != null ? this.state.ordinal() : -1);
        dest.writeByte(this.isLocked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCaller ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFaceTime ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.legalPageEntity, flags);
        dest.writeString(this.action);
    }

    /**
     * Parcelable requires this static creator so Android can rebuild snapshots and arrays of them
     * from a Parcel.
     */
    public static final Creator<ProvisioningViewModel> CREATOR = new Creator<ProvisioningViewModel>() {
        @Override
        public ProvisioningViewModel createFromParcel(Parcel source) {
            return new ProvisioningViewModel(source);
        }

        @Override
        public ProvisioningViewModel[] newArray(int size) {
            return new ProvisioningViewModel[size];
        }
    };

    /**
     * Reads each value in exactly the order writeToParcel wrote it. A field added to one method
     * must be added at the same position in the other, or every value after it is misread.
     */
    protected ProvisioningViewModel(Parcel in) {
        int tmpGender = in.readInt();
        this.gender = tmpGender == -1 ? null : Gender.values()[tmpGender];
        this.email = in.readString();
        this.emailError = in.readString();
        this.password = in.readString();
        this.passwordError = in.readString();
        this.firstName = in.readString();
        this.firstNameError = in.readString();
        this.lastName = in.readString();
        this.lastNameError = in.readString();
        // The class loader lets readParcelable find and instantiate the nested Country object.
        this.country = in.readParcelable(Country.class.getClassLoader());
        int tmpState = in.readInt();
        this.state = tmpState == -1 ? null : ViewState.values()[tmpState];
        this.isLocked = in.readByte() != 0;
        this.isCaller = in.readByte() != 0;
        this.isFaceTime = in.readByte() != 0;
        this.legalPageEntity = in.readParcelable(LegalPageEntity.class.getClassLoader());
        this.action = in.readString();
    }
}
