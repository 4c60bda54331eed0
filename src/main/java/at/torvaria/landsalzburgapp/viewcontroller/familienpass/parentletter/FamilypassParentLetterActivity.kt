/*
 * Shows the family pass parent letters as collapsible categories in a list, loaded through a view
 * model resolved from Kodein. onCreate wires the toolbar, adapter, pull-to-refresh and loading
 * indicator, then starts the load. Each success stores the full letter set in allParentLetters and
 * rebuilds categories, which is the list handed to the adapter. Category taps and search queries
 * come back from the adapter through the two listener interfaces and rework categories before it
 * is pushed again. A letter id passed in the intent is opened once letters exist; if needed it is
 * parked in pendingParentLetterId until the first successful load.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.databinding.ActivityFamilypassParentLetterBinding
import at.torvaria.landsalzburgapp.view.familienpass.ParentLetterRecyclerAdapter
import at.torvaria.library.storehouse.ResponseListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class FamilypassParentLetterActivity :
    BaseLKodeinAppCompatActivity<ActivityFamilypassParentLetterBinding>(),
    ParentLetterRecyclerAdapter.OnItemClickListener,
    ParentLetterRecyclerAdapter.OnSearchListener {

    private lateinit var viewModel: FamilypassParentLetterViewModel

    private lateinit var adapter: ParentLetterRecyclerAdapter
    /**
     * Unfiltered letters from the most recent successful load or refresh. Grouping and search
     * always start from this list, and openParentLetterDetail treats an empty list as not yet
     * loaded.
     */
    private var allParentLetters: List<FamilypassParentLetter> = emptyList()
    /**
     * What the adapter currently shows. Grouping rebuilds it, search replaces it with a filtered
     * list, and category taps change it in place, so its isExpanded flags are the only record of
     * which groups are open.
     */
    private var categories: MutableList<ParentLetterCategory> = mutableListOf()
    /**
     * Letter id requested before data arrived. Only a successful initial load clears and opens it;
     * a refresh does not.
     */
    private var pendingParentLetterId: Int? = null

    companion object {
        private const val EXTRA_PARENT_LETTER_ID = "extra_parent_letter_id"

        fun createIntent(context: Context): Intent {
            return Intent(context, FamilypassParentLetterActivity::class.java)
        }

        /**
         * Adds the id extra that onCreate reads to open that letter's detail screen on top of the
         * list.
         */
        fun createIntent(context: Context, parentLetterId: Int): Intent {
            return Intent(context, FamilypassParentLetterActivity::class.java).apply {
                putExtra(EXTRA_PARENT_LETTER_ID, parentLetterId)
            }
        }
    }

    override fun inflateBinding(): ActivityFamilypassParentLetterBinding {
        return ActivityFamilypassParentLetterBinding.inflate(layoutInflater)
    }

    override fun getToolbar(): Toolbar
        = binding.includeToolbarActionbar.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = with(this).instance<FamilypassParentLetterViewModel>().value

        setSupportActionBar(binding.includeToolbarActionbar.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_icon_android_interface_back_black)
        // The toolbar arrow goes through the back dispatcher, so back handling registered
        // elsewhere still applies.
        binding.includeToolbarActionbar.toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        // setupViews must run before the load, because the load callbacks call updateCategories on
        // the lateinit adapter.
        setupViews()
        setupActivityIndicator()
        loadParentLetters()

        // Check if we need to open a specific parent letter
        val parentLetterId = intent.getIntExtra(EXTRA_PARENT_LETTER_ID, -1)
        // -1 is the default for a missing extra, so only an explicit id opens a detail. The
        // savedInstanceState check stops a recreated activity from opening the detail again.
        if (savedInstanceState == null && parentLetterId != -1) {
            openParentLetterDetail(parentLetterId)
        }
    }

    private fun setupViews() {
        adapter = ParentLetterRecyclerAdapter(
            this,
            itemClickListener = this,
            searchListener = this
        )

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@FamilypassParentLetterActivity)
            adapter = this@FamilypassParentLetterActivity.adapter
        }

        // Setup swipe refresh
        binding.swipeRefresh.setOnRefreshListener {
            // Pull-to-refresh uses the refresh path, which relies on the swipe spinner instead of
            // the full-screen indicator.
            refreshParentLetters()
        }
    }

    private fun setupActivityIndicator() {
        // The list container is hidden while the indicator shows loading or an error and shown
        // again when done, so the indicator and the list are not visible together.
        binding.activityIndicator.setStateListener(object : ActivityIndicatorFrameLayout.OnStateListener {
            override fun onStateError() {
                getBindingAsync {
                    binding.swipeRefresh.visibility = View.GONE
                }
            }

            override fun onStateLoading() {
                getBindingAsync {
                    binding.swipeRefresh.visibility = View.GONE
                }
            }

            override fun onStateDone() {
                getBindingAsync {
                    binding.swipeRefresh.visibility = View.VISIBLE
                }
            }
        })

        // The error view has one button, and it retries through refreshParentLetters rather than
        // the initial load.
        binding.activityIndicator.setUpErrorView(
            *arrayOf(
                ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(
                    title = getString(R.string.refresh),
                    closure = { refreshParentLetters() }
                )
            )
        )

        // Starts in the loading state before the first request is sent.
        binding.activityIndicator.isLoading()
    }

    private fun loadParentLetters() {
        viewModel.getFamilypassParentLetters { response ->
            when (response) {
                is ResponseListener.Loading -> {
                    getBindingAsync {
                        // During a pull-to-refresh the swipe spinner already shows progress.
                        // Switching the indicator to loading would also hide the list.
                        if (!binding.swipeRefresh.isRefreshing) {
                            binding.activityIndicator.isLoading()
                        }
                    }
                }
                is ResponseListener.Error -> {
                    getBindingAsync {
                        binding.swipeRefresh.isRefreshing = false
                        // Falls back to the generic load error text when the response carries no
                        // message.
                        binding.activityIndicator.isError(response.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                    }
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        binding.swipeRefresh.isRefreshing = false
                        val letters = response.response.data
                        // A success without data is shown as the generic error rather than as an
                        // empty list.
                        if (letters != null) {
                            allParentLetters = letters
                            groupLettersIntoCategories()
                            adapter.updateCategories(categories)
                            binding.activityIndicator.isDone()

                            // Check if we have a pending parent letter to open
                            pendingParentLetterId?.let { id ->
                                pendingParentLetterId = null
                                // The id is cleared before opening, so a later success does not
                                // open it again.
                                openParentLetterDetail(id)
                            }
                        } else {
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                        }
                    }
                }
            }
        }
    }

    private fun refreshParentLetters() {
        // Handles results like loadParentLetters, except that Loading is ignored and no pending
        // letter is opened.
        viewModel.refreshFamilypassParentLetters { response ->
            when (response) {
                is ResponseListener.Loading -> {
                    // No loading state on refresh
                }
                is ResponseListener.Error -> {
                    getBindingAsync {
                        binding.swipeRefresh.isRefreshing = false
                        // A failed refresh replaces the list with the error view even if letters
                        // were showing; the state listener then hides the list.
                        binding.activityIndicator.isError(response.response.errorMessage ?: R.string.generalLoadDataErrorInfo)
                    }
                }
                is ResponseListener.Success -> {
                    getBindingAsync {
                        binding.swipeRefresh.isRefreshing = false
                        val letters = response.response.data
                        if (letters != null) {
                            allParentLetters = letters
                            groupLettersIntoCategories()
                            adapter.updateCategories(categories)
                            binding.activityIndicator.isDone()
                        } else {
                            binding.activityIndicator.isError(R.string.generalLoadDataErrorInfo)
                        }
                    }
                }
            }
        }
    }

    private fun groupLettersIntoCategories() {
        // Clearing drops all expansion state, so every rebuilt category starts collapsed.
        categories.clear()

        // Define age-based categories
        val ageCategories = listOf(
            "Das erste Lebensjahr" to { letter: FamilypassParentLetter -> (letter.birthdayYears ?: 0) < 1 && !letter.specialletter },
            "Das zweite Lebensjahr" to { letter: FamilypassParentLetter -> (letter.birthdayYears ?: 0) >= 1 && (letter.birthdayYears ?: 0) < 2 && !letter.specialletter },
            "Das dritte Lebensjahr" to { letter: FamilypassParentLetter -> (letter.birthdayYears ?: 0) >= 2 && (letter.birthdayYears ?: 0) < 3 && !letter.specialletter },
            "Das vierte Lebensjahr" to { letter: FamilypassParentLetter -> (letter.birthdayYears ?: 0) >= 3 && (letter.birthdayYears ?: 0) < 4 && !letter.specialletter },
            "Das fünfte Lebensjahr" to { letter: FamilypassParentLetter -> (letter.birthdayYears ?: 0) >= 4 && (letter.birthdayYears ?: 0) < 5 && !letter.specialletter },
            "Das sechste Lebensjahr" to { letter: FamilypassParentLetter -> (letter.birthdayYears ?: 0) >= 5 && (letter.birthdayYears ?: 0) < 6 && !letter.specialletter },
            getString(R.string.specialLetters) to { letter: FamilypassParentLetter -> letter.specialletter }
        )

        // Group letters into categories
        ageCategories.forEach { (categoryName, filter) ->
            val categoryLetters = allParentLetters.filter(filter).sortedBy { it.number }
            // Empty categories are left out. Order follows ageCategories, so age groups come first
            // and special letters last, and letters within a group are sorted by number. A null
            // birthdayYears counts as 0, which puts that letter in the first year. A non-special
            // letter with birthdayYears 6 or more matches no filter and is not shown. Example:
            // birthdayYears 2 passes only the third-year filter.
            if (categoryLetters.isNotEmpty()) {
                // The special group is recognised by comparing its title with the same string
                // resource that named it.
                val isSpecialCategory = categoryName == getString(R.string.specialLetters)
                categories.add(
                    ParentLetterCategory(
                        title = categoryName,
                        letters = categoryLetters,
                        isExpanded = false, // Start collapsed
                        isSpecialCategory = isSpecialCategory
                    )
                )
            }
        }
    }

    /**
     * Public entry for opening a letter by id. If letters are loaded but none has this id, nothing
     * happens.
     */
    fun openParentLetterDetail(parentLetterId: Int) {
        // Wait for data to load if not yet available
        if (allParentLetters.isEmpty()) {
            // Only the last id requested before loading is kept.
            pendingParentLetterId = parentLetterId
        } else {
            val letter = allParentLetters.find { it.id == parentLetterId }
            if (letter != null) {
                navigateToDetail(letter)
            }
        }
    }

    private fun navigateToDetail(letter: FamilypassParentLetter) {
        val intent = FamilypassParentLetterDetailActivity.createIntent(this, letter)
        startActivity(intent)
    }

    // ParentLetterRecyclerAdapter.OnItemClickListener implementation
    override fun onLetterClick(letter: FamilypassParentLetter) {
        navigateToDetail(letter)
    }

    override fun onCategoryClick(category: ParentLetterCategory) {
        // Flips the flag on the category object held in categories, then resends the whole list so
        // the adapter redraws that group open or closed.
        category.isExpanded = !category.isExpanded
        adapter.updateCategories(categories)
    }

    // ParentLetterRecyclerAdapter.OnSearchListener implementation
    override fun onSearchQuerySubmit(query: String) {
        searchLetters(query)
    }

    private fun searchLetters(query: String) {
        // Matching ignores case and surrounding whitespace, so a query of only spaces counts as
        // empty.
        val searchQuery = query.lowercase().trim()

        if (searchQuery.isEmpty()) {
            // Reset to all categories collapsed
            groupLettersIntoCategories()
        } else {
            // Search always starts from the full set of letters
            groupLettersIntoCategories()

            // Filter letters based on search query
            val filteredCategories = mutableListOf<ParentLetterCategory>()

            // A letter matches if the query appears in its title, its subtitle or any content
            // element description. Example: the query "Schlaf" becomes "schlaf" and matches a
            // subtitle containing "Schlafen".
            categories.forEach { category ->
                val filteredLetters = category.letters.filter { letter ->
                    letter.title.lowercase().contains(searchQuery) ||
                    letter.subtitle.lowercase().contains(searchQuery) ||
                    letter.contentElements.any { element ->
                        element.description.lowercase().contains(searchQuery)
                    }
                }

                if (filteredLetters.isNotEmpty()) {
                    // Copies are made so the grouped categories are left unchanged. Categories
                    // with hits open expanded, and those without hits are dropped.
                    filteredCategories.add(
                        category.copy(
                            letters = filteredLetters,
                            isExpanded = true // Expand categories with results
                        )
                    )
                }
            }

            // From here, category taps toggle the filtered copies until the next grouping.
            categories = filteredCategories
        }

        // Update adapter with filtered categories
        adapter.updateCategories(categories)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home in the action bar is treated as back, matching the toolbar navigation listener.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
