/*
 * Checks the parts of the build that must agree with each other. A raw version-1 lock.db must be
 * upgraded by Room, and both DAOs must insert, replace, update, query and delete correctly
 * afterwards. Every layout in the data-binding mapper must inflate to a binding attached to its
 * root, and the main layout must react to its view model's LiveData. Resource ids must line up:
 * the recyclerview R fields must name real resources, and the three extra R classes must hold the
 * same ids as the app's R.
 */
package applock.lock.db

import android.database.sqlite.SQLiteDatabase
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ActivityThemeBinding
import com.github.piasy.biv.BigImageViewer
import com.github.piasy.biv.loader.glide.GlideImageLoader
import app.binding.ActivityMainBindingImpl
import app.ui.MainViewModel
import applock.lock.DataBinderMapperImpl
import applock.lock.Device
import applock.lock.model.AppInfoBean
import applock.lock.model.VaultInfoBean
import applock.lock.vault.safe.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The build's joins: the Room database, the data-binding mapper and the resource table. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use builds a new inflater over the app's theme; themed attributes in the
     * layouts resolve through it.
     */
    private val inflater get() = LayoutInflater.from(ContextThemeWrapper(app, app.applicationInfo.theme))

    @Test
    fun databaseUpgradesFromVersion1AndRoundTripsBothTables() = runBlocking {
        // an install of version 1 holds app_bean only
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("lock.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE app_bean (pkgName TEXT NOT NULL, appName TEXT, locked INTEGER NOT NULL, " +
                "category INTEGER NOT NULL, isSystem INTEGER NOT NULL, PRIMARY KEY(pkgName))")
            it.execSQL("INSERT INTO app_bean VALUES ('com.example.bank', 'Bank', 1, 0, 0)")
            // Marking the file as version 1 makes Room run its upgrade path, which must keep the
            // bank row.
            it.version = 1
        }
        val apps = MyDataBase.instance.appInfoDao()
        apps.insertAll(listOf(AppInfoBean("com.example.mail", "Mail", false), AppInfoBean("com.example.photos", "Photos", false)))
        // Inserting an existing key replaces the row, so mail ends up locked with category 2, as
        // the two checks below expect.
        apps.insert(AppInfoBean("com.example.mail", "Mail", true).apply { category = 2 })
        apps.deleteByPkgName("com.example.photos")
        // Bank comes from the version-1 row and mail from the replacement; photos was deleted, and
        // sorting makes the order fixed.
        assertEquals(listOf("com.example.bank", "com.example.mail"), apps.getLockedApps().map { it.pkgName }.sorted())
        assertEquals(2, apps.getAllApps().first { it.pkgName == "com.example.mail" }.category)
        // Update matches on pkgName, so bank becomes unlocked and only mail is left locked.
        apps.update(AppInfoBean("com.example.bank", "Bank", false))
        assertEquals(listOf("com.example.mail"), apps.getLockedApps().map { it.pkgName })

        val vault = MyDataBase.instance.vaultInfoDao()
        // 11 and 12 are the keys that getById looks up.
        val photo = VaultInfoBean(11L, "/sdcard/DCIM", 1, "/data/vault/11").apply { mediaData = "2024" }
        val video = VaultInfoBean(12L, "/sdcard/DCIM", 2, "/data/vault/12")
        vault.insertAll(arrayListOf(photo, video))
        assertEquals("2024", vault.getById(11L)!!.mediaData)
        // copy keeps id 12, so updateAll changes that row rather than adding a new one.
        vault.updateAll(listOf(video.copy(originalDir = "/sdcard/Movies")))
        assertEquals("/sdcard/Movies", vault.getById(12L)!!.originalDir)
        vault.delete(photo)
        assertNull(vault.getById(11L))
        // Deletes the row read back from the database, so the row matched is the updated one.
        vault.deleteAll(listOf(vault.getById(12L)!!))
        assertNull(vault.getById(12L))
    }

    @Test
    fun everyMappedLayoutInflatesToItsBindingAndLiveDataRebinds() {
        BigImageViewer.initialize(GlideImageLoader.with(app)) // as the screens with activity_photo do first
        // Every tag must match its layout's entry name plus "_0", for example
        // "layout/activity_main_0" for activity_main. assertSame confirms that the inflated
        // binding is the one registered on its root view.
        DataBinderMapperImpl.LayoutTags.layoutIdByTag.forEach { (tag, id) ->
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, id, null, false)
            assertEquals(tag, "layout/${app.resources.getResourceEntryName(id)}_0")
            assertSame(tag, binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        }

        // The field itemList is bound to the view with id recyclerView, so field names and view
        // ids can differ.
        val home = DataBindingUtil.inflate<ActivityMainBindingImpl>(inflater, R.layout.activity_main, null, false)
        assertEquals(R.id.recyclerView, home.itemList.id)
        assertEquals(R.id.spy, home.spy.id)
        // An owner held at RESUMED keeps LiveData observers active, so value changes reach the
        // views.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        home.lifecycleOwner = owner
        val viewModel = MainViewModel(app)
        home.viewModel = viewModel
        // Lets pending bindings run; before any value is set, the progress bar and input field
        // start hidden.
        Device.idle()
        assertEquals(View.GONE, home.progressBar.visibility)
        assertEquals(View.GONE, home.inputField.visibility)
        // Searching and loading together show the progress bar and input field and hide the title.
        viewModel.isSearching.value = true
        viewModel.isLoading.value = true
        Device.idle()
        assertEquals(View.VISIBLE, home.progressBar.visibility)
        assertEquals(View.VISIBLE, home.inputField.visibility)
        assertEquals(View.GONE, home.titleText.visibility)
    }

    @Test
    fun pinnedRecyclerViewIdsAreRealAndExtraPackagesShareTheAppIds() {
        // For every int field in these R classes, the id must resolve to a resource with the same
        // type and entry name. For example, a field id/foo must resolve to type "id" and entry
        // "foo".
        listOf(androidx.recyclerview.R.attr::class.java, androidx.recyclerview.R.dimen::class.java,
            androidx.recyclerview.R.id::class.java).forEach { type ->
            type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }.forEach {
                val id = it.getInt(null)
                assertEquals("${type.simpleName}/${it.name}",
                    "${app.resources.getResourceTypeName(id)}/${app.resources.getResourceEntryName(id)}")
            }
        }
        // RecyclerView reads its attributes through those ids
        val themes = DataBindingUtil.inflate<ActivityThemeBinding>(inflater, R.layout.activity_theme, null, false)
        // Span count 2 and the linear manager come from layout attributes that RecyclerView reads
        // through those ids.
        assertEquals(2, (themes.recyclerView.layoutManager as GridLayoutManager).spanCount)
        assertTrue(DataBindingUtil.inflate<ActivityMainBindingImpl>(inflater, R.layout.activity_main, null, false)
            .itemList.layoutManager is LinearLayoutManager)

        // For each nested type in the extra R classes, the same-named type in the app's R must
        // hold an equal value for every int field.
        listOf("com.melrenia.rtb.R", "com.bytedance.R", "com.melrenia.ads_library.R").forEach { extra ->
            Class.forName(extra).declaredClasses.forEach { type ->
                val appType = Class.forName("applock.lock.vault.safe.R$" + type.simpleName)
                type.declaredFields.filter { it.type == Int::class.javaPrimitiveType }.forEach {
                    assertEquals("$extra.${type.simpleName}.${it.name}", appType.getField(it.name).getInt(null), it.getInt(null))
                }
            }
        }
    }
}
