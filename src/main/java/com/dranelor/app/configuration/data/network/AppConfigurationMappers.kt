/*
 * Converts the network DTOs returned by the configuration API into domain models. Response
 * envelopes unwrap their data list and map each element in order, while single DTOs copy fields
 * across under domain names. Date strings go through DateUtils.dateFromShortDateString. The
 * StoreConfigDto mapping calls the theme and contact-topic list mappers, so changing those also
 * changes the store config output.
 */
package com.dranelor.app.configuration.data.network

import com.dranelor.app.configuration.data.network.dto.ContactFormTopicDto
import com.dranelor.app.configuration.data.network.dto.LocalizedStoreDto
import com.dranelor.app.configuration.data.network.dto.LocalizedStoreListResponse
import com.dranelor.app.configuration.data.network.dto.NoticeDto
import com.dranelor.app.configuration.data.network.dto.NoticeListResponse
import com.dranelor.app.configuration.data.network.dto.StoreConfigDto
import com.dranelor.app.configuration.data.network.dto.StoreDto
import com.dranelor.app.configuration.data.network.dto.StoreInfoDto
import com.dranelor.app.configuration.data.network.dto.StoreSpecialThemeDto
import com.dranelor.app.configuration.domain.model.SpecialNotice
import com.dranelor.app.configuration.domain.model.Store
import com.dranelor.app.configuration.domain.model.StoreConfig
import com.dranelor.app.configuration.domain.model.StoreContactFormTopic
import com.dranelor.app.configuration.domain.model.StoreInfo
import com.dranelor.app.configuration.domain.model.StoreSpecialTheme
import com.dranelor.app.utils.date.DateUtils

internal fun NoticeListResponse.toModel(): List<SpecialNotice> = data.map { it.toModel() }

/**
 * startDate and endDate are parsed separately, and backgroundColor is exposed as the model's
 * background.
 */
internal fun NoticeDto.toModel(): SpecialNotice =
    SpecialNotice(
        id = id,
        title = title,
        background = backgroundColor,
        description = description,
        startDate = DateUtils.dateFromShortDateString(startDate),
        endDate = DateUtils.dateFromShortDateString(endDate),
        section = section,
        textColor = textColor
    )

/**
 * Store fields take the localized names: localeTitle becomes name and the ISO alpha-2 code becomes
 * countryCode.
 */
internal fun LocalizedStoreDto.toModel(): Store =
    Store(
        id = storeId,
        code = storeCode,
        name = localeTitle,
        countryCode = countryCodeIsoAlpha2,
        locale = locale
    )

/**
 * The positional arguments rely on Store's parameter order. Several of them are Strings, so
 * reordering Store's constructor would swap values without a compile error.
 */
internal fun StoreDto.toModel(): Store = Store(id, code, name, countryCode, locale)

internal fun StoreInfoDto.toModel(): StoreInfo =
    StoreInfo(
        id = id,
        code = code,
        termsAndConditions = termsAndConditionsLink,
        privacyPolicy = privacyPolicyLink,
        revocationPolicy = revocationPolicyLink,
        faq = frequentlyAskedQuestionsLink
    )

/**
 * The shipping rate and the free-shipping threshold are converted to Float here. The special
 * themes and contact topics are mapped element by element, and every other value passes through
 * unchanged under its domain name.
 */
internal fun StoreConfigDto.toModel(): StoreConfig =
    StoreConfig(
        contactPhoneHours = contactPhoneHours,
        contactPhoneNoteEnabled = contactPhoneNoteEnabled,
        contactPhoneNoteText = contactPhoneNoteText,
        contactPhoneNoteTitle = contactPhoneNoteTitle,
        contactPhoneNumber = contactPhoneNumber,
        retailUrl = retailUrl,
        baseImageUrl = imageCdnUrl,
        baseLegacyImageUrl = imageCdnUrlDeprecated,
        paymentMethods = paymentMethods,
        shippingRate = shippingConfigShippingRate.toFloat(),
        shippingMinPriceForFree = shippingConfigMinPriceForFreeShipping.toFloat(),
        customerPrefixOptions = customerPrefixOptions,
        contactFormTopics = contactFormTopics.transfromToDomainContactFormList(),
        emarsysRecommendationSuffix = recommendationsMapping,
        webUrl = webBaseUrl,
        shippingSurcharge = checkoutShippingSurcharge,
        specialTheme = specialTheme.toModel()
    )

/**
 * This overload is chosen by receiver type among the toModel extensions. It keeps list order and
 * returns an empty list for an empty input.
 */
internal fun List<StoreSpecialThemeDto>.toModel(): List<StoreSpecialTheme> =
    this.map { it.toModel() }

internal fun StoreSpecialThemeDto.toModel(): StoreSpecialTheme = StoreSpecialTheme(
    theme = theme,
    enabledFrom = DateUtils.dateFromShortDateString(enabledFrom),
    enabledTo = DateUtils.dateFromShortDateString(enabledTo)
)

internal fun List<ContactFormTopicDto>.transfromToDomainContactFormList(): List<StoreContactFormTopic> =
    map { it.transfromToDomainContactForm() }

/**
 * The mandatory value stays a String, and no conversion to a boolean happens here.
 */
internal fun ContactFormTopicDto.transfromToDomainContactForm(): StoreContactFormTopic =
    StoreContactFormTopic(
        key = key,
        label = label,
        mandatory = mandatory
    )

/**
 * The output order matches the server's data array.
 */
internal fun LocalizedStoreListResponse.toModel(): List<Store> = data.map { it.toModel() }
