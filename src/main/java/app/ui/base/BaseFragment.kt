package app.ui.base

import di.AdShowCallback
import app.settings.SettingsStore
import ads.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import bindings.LayoutBinding

/**
 * Services are resolved through Koin lazily, on the first getter call, and cached for the
 * fragment's lifetime.
 */
abstract class BaseFragment<B : LayoutBinding> : Fragment() {
    var binding: LayoutBinding? = null
    private val prefs by lazy { AdShowCallback.koin(this).get<SettingsStore>(SettingsStore::class, null) }
    private val settingsService by lazy { AdShowCallback.koin(this).get<AnalyticsTracker>(AnalyticsTracker::class, null) }
    private val analyticsService by lazy { AdShowCallback.koin(this).get<AdManager>(AdManager::class, null) }

    fun getAnalyticsService(): AdManager {
        return analyticsService
    }

    fun getSettingsService(): AnalyticsTracker {
        return settingsService
    }
    fun getPrefs(): SettingsStore {
        return prefs
    }

    protected abstract fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): LayoutBinding

    /**
     * Fetch data here
     */
    protected abstract fun initData()

    /**
     * Initialize observers here
     */
    protected abstract fun initObservers()

    /**
     * Initialize extra views here
     */
    protected abstract fun initViews()

    /**
     * Initialize listeners
     */
    protected abstract fun initListeners()

    

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is non-null from here on. This class never resets it when the view is destroyed.
        binding = createBinding(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data is fetched first, then observers, views and listeners follow. This order differs
        // from BaseBottomSheetFragment, so subclasses must not assume views exist in initData.
        initData()
        initObservers()
        initViews()
        initListeners()
    }

    
}
