/*
 * Persists app configuration on the device. Store config, store info, notices and the store list
 * are kept as JSON files in the app's files directory, and the selected store is kept in
 * preferences. Each store method writes a DTO that the matching get method reads back and maps
 * with toModel(), returning null when its file is absent. Only the store config is cached in
 * memory. Saving a store list also moves a store saved under legacy preference keys to the current
 * keys, using that list to match the old id and country.
 */
package com.dranelor.app.configuration.data.local

import android.content.Context
import com.google.gson.Gson
import com.dranelor.app.configuration.data.network.dto.LocalizedStoreListResponse
import com.dranelor.app.configuration.data.network.dto.NoticeListResponse
import com.dranelor.app.configuration.data.network.dto.StoreConfigDto
import com.dranelor.app.configuration.data.network.dto.StoreInfoDto
import com.dranelor.app.configuration.data.network.toModel
import com.dranelor.app.configuration.domain.AppConfigurationRepository
import com.dranelor.app.configuration.domain.model.SpecialNotice
import com.dranelor.app.configuration.domain.model.Store
import com.dranelor.app.configuration.domain.model.StoreConfig
import com.dranelor.app.configuration.domain.model.StoreInfo
import com.dranelor.app.prefs.PreferencesProvider
import com.dranelor.app.utils.Format
import io.reactivex.Completable
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.Reader
import javax.inject.Inject

class FileAppConfigurationRepository @Inject constructor(
        var applicationContext: Context,
        var gson: Gson,
        var preferencesProvider: PreferencesProvider
) : AppConfigurationRepository {
    /**
     * Filled by the first getAppConfig read that finds a file and cleared by storeAppConfig; info,
     * notices and the store list are reread from disk on every call.
     */
    private var appConfigCache: StoreConfig? = null

    private val appConfigFile: File
        get() = File(applicationContext.filesDir, "appConfig.json")

    private val infoFile: File
        get() = File(applicationContext.filesDir, "appInfo.json")

    private val noticesFile: File
        get() = File(applicationContext.filesDir, "appNotices.json")

    private val storeListFile: File
        get() = File(applicationContext.filesDir, "storeList.json")

    /**
     * The id defaults to -1 when nothing is saved, which sends the lookup to the legacy keys; that
     * fallback result is not written back here.
     */
    override fun getCurrentStore(): Store? {
        val id: Int = preferencesProvider.getInt(STORE_ID, -1)
        val storeCode = preferencesProvider.getString(STORE_CODE)
        val locale = preferencesProvider.getString(LOCALE)
        val name = preferencesProvider.getString(NAME)
        val countryCode = preferencesProvider.getString(COUNTRY_CODE)

        if (id == -1) {
            return getOldStore()
        }

        return Store(Format.normalizeLong(id).toInt(), storeCode, name, countryCode, locale)
    }

    /**
     * Completable.create defers its body, so the preferences are written only on subscribe; a
     * caller that drops the result saves nothing.
     */
    override fun setCurrentStore(store: Store): Completable {
        return Completable.create {
            preferencesProvider.putInt(STORE_ID, store.id)
            preferencesProvider.putString(STORE_CODE, store.code)
            preferencesProvider.putString(LOCALE, store.locale)
            preferencesProvider.putString(NAME, store.name)
            preferencesProvider.putString(COUNTRY_CODE, store.countryCode)
            it.onComplete()
        }
    }

    /**
     * A missing file returns null and leaves the cache empty; after storeAppConfig, the first call
     * parses the file and later calls return that same object.
     */
    override fun getAppConfig(): StoreConfig? {
        if (appConfigCache != null) {
            return appConfigCache
        }

        if (!appConfigFile.exists()) {
            return null
        }

        // Unwraps the string literal written by saveFile, then parses its contents; a file that
        // does not hold a JSON string makes nextString throw to the caller.
        val dto = gson.newJsonReader(FileReader(appConfigFile) as Reader).use { reader ->
            gson.fromJson<StoreConfigDto>(reader.nextString(), StoreConfigDto::class.java)
        }
        appConfigCache = dto.toModel()
        return appConfigCache
    }

    @Throws(IOException::class)
    override fun storeAppConfig(config: StoreConfigDto) {
        // Cleared before the write so the next getAppConfig rereads the new file.
        appConfigCache = null
        saveFile(appConfigFile, gson.toJson(config))
    }

    override fun getInfo(): StoreInfo? {
        if (!infoFile.exists()) {
            return null
        }

        val info = gson.newJsonReader(FileReader(infoFile) as Reader).use { reader ->
            gson.fromJson<StoreInfoDto>(reader.nextString(), StoreInfoDto::class.java)
        }
        return info.toModel()
    }

    @Throws(IOException::class)
    override fun storeInfo(info: StoreInfoDto) {
        saveFile(infoFile, gson.toJson(info))
    }

    override fun getNotices(): List<SpecialNotice>? {
        if (!noticesFile.exists()) {
            return null
        }

        val notices = gson.newJsonReader(FileReader(noticesFile) as Reader).use { reader ->
            gson.fromJson<NoticeListResponse>(reader.nextString(), NoticeListResponse::class.java)
        }
        return notices.toModel()
    }

    @Throws(IOException::class)
    override fun storeNotices(info: NoticeListResponse) {
        saveFile(noticesFile, gson.toJson(info))
    }

    override fun getStoreList(): List<Store>? {
        if (!storeListFile.exists()) {
            return null
        }

        val list = gson.newJsonReader(FileReader(storeListFile) as Reader).use { reader ->
            gson.fromJson<LocalizedStoreListResponse>(reader.nextString(), LocalizedStoreListResponse::class.java)
        }
        return list.toModel()
    }

    @Throws(IOException::class)
    override fun storeStoreList(list: LocalizedStoreListResponse): Completable {
        // storeList writes the file during this call, before any subscribe; checkStoreMigration is
        // evaluated after it, so getOldStore reads the new list.
        return storeList(list).andThen(checkStoreMigration())
    }

    @Throws(IOException::class)
    private fun storeList(list: LocalizedStoreListResponse): Completable {
        saveFile(storeListFile, gson.toJson(list))
        return Completable.complete()
    }

    // The JSON text is written as a JSON string literal; readers unwrap it with nextString().
    @Throws(IOException::class)
    private fun saveFile(file: File, data: String) {
        if (file.exists()) {
            file.delete()
        }

        // Example: the text {"id":1} is stored as "{\"id\":1}".
        val json = gson.toJson(data)
        file.writeText(json)
    }

    /**
     * Acts only when no current id is saved; on a legacy match, the current keys are written and
     * then both legacy keys are removed, so later calls have nothing to move. With no match, the
     * legacy keys stay in place.
     */
    private fun checkStoreMigration(): Completable {
        if (preferencesProvider.getInt(STORE_ID, -1) == -1) {
            val oldStore = getOldStore()
            return if (oldStore != null) {
                setCurrentStore(oldStore)
                        .doOnComplete {
                            preferencesProvider.remove("key_store_id")
                            preferencesProvider.remove("key_country_code")
                        }
            } else {
                Completable.complete()
            }
        }

        return Completable.complete()
    }

    /**
     * Needs a saved legacy id and a saved store list; returns the first store whose id equals the
     * legacy id parsed as Int and whose countryCode equals the legacy one, e.g. "12" with "GB"
     * matches store 12 in GB, otherwise null.
     */
    private fun getOldStore(): Store? {
        val oldStoreId: String? = preferencesProvider.getString("key_store_id")
        val oldCountryCode: String? = preferencesProvider.getString("key_country_code")

        if (oldStoreId.isNullOrEmpty() || oldStoreId.isNullOrEmpty()) {
            return null
        }

        val storeList = getStoreList() ?: return null
        var oldStore: Store? = null

        for (store in storeList) {
            if (store.id == oldStoreId.toInt() && store.countryCode == oldCountryCode) {
                oldStore = store
                break
            }
        }

        return oldStore
    }

    /**
     * Keys for the current store; the -1 default of STORE_ID also marks that no current store
     * exists yet.
     */
    companion object {
        const val STORE_ID = "CURRENT_STORE_ID_KEY"
        const val STORE_CODE = "CURRENT_STORE_CODE_KEY"
        const val LOCALE = "CURRENT_STORE_LOCALE_KEY"
        const val NAME = "CURRENT_STORE_NAME_KEY"
        const val COUNTRY_CODE = "CURRENT_STORE_COUNTRY_KEY"
    }
}
