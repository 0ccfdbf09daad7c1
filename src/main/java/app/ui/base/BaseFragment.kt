/*
 * Base fragment that pulls the settings store, analytics tracker and ad manager lazily from Koin.
 * It inflates the subclass's binding in onCreateView, then runs initData, initObservers, initViews
 * and initListeners in that order. The binding lives only between onCreateView and onDestroyView,
 * so subclasses must not touch it outside that window.
 */
package app.ui.base

import app.settings.SettingsStore
import ads.AdManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import analytics.AnalyticsTracker
import androidx.viewbinding.ViewBinding
import org.koin.core.component.KoinComponent

/**
 * B is bounded by a nullable ViewBinding, so the binding!! in onCreateView throws if createBinding
 * returns null.
 */
abstract class BaseFragment<B : ViewBinding?> : Fragment(), KoinComponent {
    var binding: B? = null
    val prefs by lazy { getKoin().get<SettingsStore>(SettingsStore::class, null) }
    val settingsService by lazy { getKoin().get<SettingsStore>(SettingsStore::class, null) }
    val analyticsService by lazy { getKoin().get<AnalyticsTracker>(AnalyticsTracker::class, null) }
    val adManager by lazy { getKoin().get<AdManager>(AdManager::class, null) }

    protected abstract fun createBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): B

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
        // binding is non-null from here until onDestroyView.
        binding = createBinding(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initObservers()
        initViews()
        initListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is gone so the fragment does not keep the destroyed view
        // hierarchy reachable.
        binding = null
    }
}
