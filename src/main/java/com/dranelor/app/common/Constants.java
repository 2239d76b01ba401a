/*
 * Collects constants shared across the app as implicit static final interface fields: country and
 * currency codes, payment method keys, bundle and preference keys, preference file names, retry
 * and network timing values, list and image size limits, and a pattern for person numbers. The
 * string values are what get stored and compared at run time, so changing one breaks matching
 * against data already saved under the old value.
 */
package com.dranelor.app.common;

import com.dranelor.app.model.internal.Gender;

import java.util.regex.Pattern;

public interface Constants {
    /**
     * Stored as the string "1", so comparisons must be done against this string, not a boolean.
     */
    String YES = "1";
    String INFINITY = "∞";
    //Locale
    String COM_STORE_ID = "10";
    String DE_COUNTRY_CODE = "DE";
    String AT_COUNTRY_CODE = "AT";
    String BE_COUNTRY_CODE = "BE";
    String CH_COUNTRY_CODE = "CH";
    String NL_COUNTRY_CODE = "NL";
    String IT_COUNTRY_CODE = "IT";
    String FR_COUNTRY_CODE = "FR";
    String ES_COUNTRY_CODE = "ES";
    String DK_COUNTRY_CODE = "DK";
    String SE_COUNTRY_CODE = "SE";
    /**
     * Aliases the DE code, so changing DE_COUNTRY_CODE changes the default too.
     */
    String DEFAULT_COUNTRY_CODE = DE_COUNTRY_CODE;
    //Currencies
    String EUR_CURRENCY = "EUR";
    String USD_CURRENCY = "USD";
    //Payment
    String PAYPAL_KEY = "paypal";
    String RECHNUNG_KEY = "rechnung";
    String SOFORT_UEBERWEISUNG_KEY = "sofortueberweisung";
            String EPS_KEY = "eps";
    String IDEAL_KEY = "ideal";
    String BANCONTACT_KEY = "bancontact";
    String KLARNA_KEY = "klarna";
    String POSTFINANCE_KEY = "postfinance";
    String BILL_PAY_KEY = "billpay";
    String DANKORT_KEY = "dankort";
    String VISA_KEY = "visa";
    String MASTERCARD_KEY = "mastercard";
    String AMERICAN_EXPRESS_KEY = "amex";
    String MAESTRO_KEY = "maestro";
    String KEY_CHECKOUT_SUCCESS_HOME = "checkout_home";


    String KEY_REGISTRATION_TYPE = "key_registration_type";
    String KEY_OLD_USER_ID = "key_old_user_id";
    String KEY_USER_ID = "key_user_id";
    String KEY_USER_TOKEN = "key_user_token";
    String KEY_STORE_ID = "key_store_id";
    String KEY_NEW_USER = "key_new_user";
    String KEY_GENDER = "key_gender";
    String KEY_COUNTRY_CODE = "key_country_code";
    String KEY_CONFIG_LOCALE_LANGUAGE = "key_config_language";
    String KEY_CONFIG_LOCALE_COUNTRY = "key_config_country";
    String KEY_CUSTOMER_DATA = "key_customer_data";
    String KEY_FEMALE_PREFIX = "key_female_prefix";
    String KEY_MALE_PREFIX = "key_male_prefix";
    String VALUE = "value";
    String SOURCE = "source";

    String KEY_EMAIL = "key_email";
    /**
     * Differs from COM_STORE_ID ("10"), so the two must not be used interchangeably.
     */
    String DEFAULT_STORE = "1";
    String POSTEPAY_KEY = "postepay";
    String CONTRASSEGNO_KEY = "contrassegno";
    String CASHONDELIVERY_KEY = "cashondelivery";
    String EMARSYS_PLATFORM = "android";
    /**
     * These three names are separate preferences files; CacheProvider opens the cache one, keeping
     * its entries apart from the main preferences.
     */
    String PREFERENCES_FILE = "dranelor_prefs";
    String CACHE_PREFERENCES_FILE = "dranelor_cache_prefs";
    String EMARSYS_PREFERENCES_FILE = "emarsys_dranelor_prefs";
    String SE_LOGO_LINK = "https://www.tryggehandel.se/butik/?id=1663";
    String DEFAULT_DATE_PATTERN = "dd.MM.yyyy";

    String CALLER_ACTION_CHECKOUT = "caller_action_checkout";
    String DEFAULT_LANGUAGE = "de";
    String CALLER_IS_HOST = "caller_is_host";
    String KEY_USER_SKIPPED_AUTH = "key_user_skipped_auth";
    String KEY_PRODUCT_ID = "key_product_id";
    String KEY_FROZEN_STATE = "key_frozen_state";
    /**
     * The stored string differs from the constant's name, so the key used in bundles is
     * "key_need_add_to_cart".
     */
    String KEY_SHOW_PICKER = "key_need_add_to_cart";
    String KEY_DATA_CONTAINER = "key_data_container";
    String KEY_NEED_REMOVE_FROM_WISH_LIST = "key_need_remove_from_wish_list";
    String KEY_BACK_AFTER_ADD = "key_need_back_after_add";
    String KEY_SEARCH_HISTORY = "key_search_history";
    String KEY_SEARCH_STARTED = "key_search_started";
    String KEY_ADDRESS_TYPE = "key_address_type";
    String KEY_CALLER = "key_caller";
    String KEY_NUMBER_OF_SKIPS = "key_number_of_skips";
    String HOME_PREVIOUSLY_VISITED_BY_USER = "home_previously_visited_by_user";
    String KEY_MESSAGE = "key_message";
    String KEY_API_CONFIG_OBJ = "key_api_config_obj";
    /**
     * A single colon, used to join parts into one string.
     */
    String SEPARATOR = ":";

    /**
     * A negative sentinel that cannot be a valid zero-based page index.
     */
    int NO_PAGE = -1;
    /**
     * The maximum elapsed value is 600 times the initial interval and 120 times the maximum
     * interval.
     */
    long BOFF_MAX_ELLAPSED = 1200000;
    long BOFF_INITIAL_INTERVAL = 2000;
    long BOFF_MAX_INTERVAL = 10000;
    int NETWORK_READ_TIME = 10;
    int NETWORK_CONNECT_TIME = 10;
    int NETWORK_WRITE_TIME = 10;
    int PASSWORD_MINIMAL_LENGTH = 6;

    int MAX_PDP_CAROUSEL_SIZE = 1000;
    int EMARSYS_RECOMMEND_PRODUCT_LIST_ITEM_NUM = 100;
    int MAX_PRODUCTS_IN_CATEGORY = 7;
    int MAX_PDP_HISTORY = 10;
    int MAX_QUANTITY = 10;
    int REGULAR_THUMB_SIZE = 120;
    int SMALL_THUMB_SIZE = 90;
    /**
     * Tiles per grid row, with one more per row in landscape than in portrait.
     */
    int PRODUCT_TILES_IN_ROW_LANDSCAPE = 3;
    int PRODUCT_TILES_IN_ROW_PORTRAIT = 2;
    int MAX_CACHED_PRODUCTS = 75;
    int MAX_BANNER_SIZE = 2000;
    int MAX_TIZER_SIZE = 336;
    /**
     * Caps a badge count at two digits.
     */
    int MAX_BADGE_AMOUNT = 99;

    int NAMES_LENGTH_QUOTA = 29;

    /**
     * Boxed Integer rather than int, so it compares with other Integer values by reference when ==
     * is used.
     */
    Integer KLARNA_LEGAL_AGE = 18;
    /**
     * The constant name NETURAL is used exactly as the enum declares it.
     */
    Gender DEFAULT_GENDER = Gender.NETURAL;

    /**
     * Eight or six digits, then an optional single hyphen, whitespace or plus, then four digits,
     * so "123456-7890" and "12345678 1234" match while "1234567890" matches only as six plus four.
     * The pattern is unanchored, so find() also succeeds on longer text containing such a number.
     */
    Pattern PERSON_NUMBER_PATTERN = Pattern.compile("(\\d{8}|\\d{6})[-\\s+]?\\d{4}");
}
