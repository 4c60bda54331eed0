/*
 * Shows a searchable list of road webcams and opens a detail screen for the webcam that is tapped.
 * onCreate sets up the toolbar, a RecyclerView backed by RoadWebcamListAdapter and the activity
 * indicator, then asks the view model to load webcams. Each successful result reaches the adapter
 * through setModelToView. Pull-to-refresh and the error view's refresh button both call
 * refreshWebcams and handle the same Loading, Error and Success states. The activity itself is the
 * adapter's click, filter, sort and favourite callback, and the favourite checks read
 * favouriteCams from ConfSharedPreferenceDao.
 */
package at.torvaria.landsalzburgapp.viewcontroller.webcam

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import at.torvaria.baselibrary.customviewcontroller.BaseLKodeinAppCompatActivity
import at.torvaria.baselibrary.view.indicator.ActivityIndicatorFrameLayout
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.dao.model.RoadWebcam
import at.torvaria.landsalzburgapp.databinding.ActivityRoadwebcamBinding
import at.torvaria.landsalzburgapp.view.start.DefaultDividerItemDecorator
import at.torvaria.landsalzburgapp.view.webcam.RoadWebcamListAdapter
import at.torvaria.library.storehouse.ResponseListener
import com.github.salomonbrys.kodein.instance
import com.github.salomonbrys.kodein.with

class RoadWebcamActivity : BaseLKodeinAppCompatActivity<ActivityRoadwebcamBinding>(),
    RoadWebcamListAdapter.OnItemClickListener,
    RoadWebcamListAdapter.OnFilterListener,
    RoadWebcamListAdapter.OnSorterListener,
    RoadWebcamListAdapter.OnEventListener {

  private var pref: ConfSharedPreferenceDao = ConfSharedPreferenceDao.singleton()
  /**
   * Resolved through the Kodein delegate, with this activity as the FragmentActivity context.
   */
  private val viewModel: RoadWebcamViewModel by with(this as FragmentActivity).instance()
  private lateinit var adapter: RoadWebcamListAdapter

  private val myToolbar: Toolbar
    get() = binding.includeToolbarActionbar.toolbar

  private var newPushNotifications = false

  override fun inflateBinding(): ActivityRoadwebcamBinding {
    return ActivityRoadwebcamBinding.inflate(layoutInflater)
  }

  override fun getToolbar(): Toolbar? = myToolbar

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setSupportActionBar(myToolbar)
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = getString(R.string.webcams)

    // The activity passes itself for each of the four listener interfaces it implements.
    adapter = RoadWebcamListAdapter(context = this, this, this, this, this)
    binding.recyclerView.layoutManager = LinearLayoutManager(this)
    binding.recyclerView.adapter = adapter

    val contentDividerDrawable =
        ContextCompat.getDrawable(binding.recyclerView.context, R.drawable.divider)!!
    binding.recyclerView.addItemDecoration(DefaultDividerItemDecorator(dividerDrawable = contentDividerDrawable))

    // The list and pull-to-refresh are active only in the done state, so a pull cannot start a
    // refresh while the indicator shows loading or an error.
    binding.activityIndicator.setStateListener(object :
        ActivityIndicatorFrameLayout.OnStateListener {
      override fun onStateError() {
        getBindingAsync {
          binding.pullToRefresh.isEnabled = false
          binding.recyclerView.visibility = View.GONE
        }
      }

      override fun onStateLoading() {
        getBindingAsync {
          binding.pullToRefresh.isEnabled = false
          binding.recyclerView.visibility = View.GONE
        }
      }

      override fun onStateDone() {
        getBindingAsync {
          binding.pullToRefresh.isEnabled = true
          binding.recyclerView.visibility = View.VISIBLE
        }
      }
    })

    // The indicator enters loading before the request is made, so the list stays hidden until the
    // first result arrives.
    binding.activityIndicator.isLoading()
    viewModel.loadWebcams {
      // Loading needs no handling here because the indicator is already loading. Success with null
      // data counts as an error with the generic short message.
      when (it) {
        is ResponseListener.Loading -> {
        }
        is ResponseListener.Error -> {
          getBindingAsync {
            binding.activityIndicator.isError(it.response.errorMessage ?: R.string.generalErrorInfoShort)
          }
        }
        is ResponseListener.Success -> {
          getBindingAsync {
            // Passes whether the data came from the network on to the adapter.
            it.response.data?.let { rawModel ->
              setModelToView(rawModel, it.response.isNetworkResponse())
              binding.activityIndicator.isDone()
            } ?: binding.activityIndicator.isError(R.string.generalErrorInfoShort)
          }
        }
      }
    }

    binding.pullToRefresh.setOnRefreshListener {
      // Every final state clears isRefreshing, including Success with null data, so the spinner
      // cannot stay on.
      viewModel.refreshWebcams { refreshState ->
        when (refreshState) {
          is ResponseListener.Loading -> {
            getBindingAsync {
              binding.pullToRefresh.isRefreshing = true
            }
          }
          is ResponseListener.Error -> {
            getBindingAsync {
              // A failed refresh switches the indicator to its error state, which also hides the
              // list and disables pull-to-refresh through the state listener.
              binding.activityIndicator.isError(
                  refreshState.response.errorMessage ?: R.string.generalErrorInfoShort
              )
              binding.pullToRefresh.isRefreshing = false
            }
          }
          is ResponseListener.Success -> {
            getBindingAsync {
              refreshState.response.data?.let { rawModel ->
                setModelToView(rawModel, refreshState.response.isNetworkResponse())
                binding.activityIndicator.isDone()
                binding.pullToRefresh.isRefreshing = false
              } ?: run {
                binding.activityIndicator.isError(R.string.generalErrorInfoShort)
                binding.pullToRefresh.isRefreshing = false
              }
            }
          }
        }
      }

    }

    // The errorManager handed in by the indicator drives the error view's own states; unlike
    // pull-to-refresh, Loading is passed on to it here.
    binding.activityIndicator.setUpErrorView(
        ActivityIndicatorFrameLayout.ErrorConfig.WithErrorButton(getString(R.string.refresh)) { errorManager ->
      viewModel.refreshWebcams {
        when (it) {
          is ResponseListener.Loading -> {
            errorManager.isLoading()
          }
          is ResponseListener.Error -> {
            errorManager.isError(it.response.errorMessage ?: R.string.generalErrorInfoShort)
          }
          is ResponseListener.Success -> {
            it.response.data?.let { rawModel ->
              setModelToView(rawModel, it.response.isNetworkResponse())
              errorManager.isDone()
            } ?: errorManager.isError(R.string.generalErrorInfoShort)
          }
        }
      }
    }
    )
    // The adapter filters on submit and on every text change. Returning false leaves the
    // SearchView's default handling in place.
    binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        adapter.filter(query)
        return false
      }

      override fun onQueryTextChange(newText: String?): Boolean {
        adapter.filter(newText)
        return false
      }
    })

  }

  override fun onResume() {
    super.onResume()
    // The list is re-sorted before redrawing, so the favourites order matches the favouriteCams
    // set when the screen resumes.
    adapter.runSorter()
    adapter.notifyDataSetChanged()
  }

  private fun setModelToView(
      model: ArrayList<RoadWebcam>,
      isFromNetwork: Boolean = false,
  ) {
    adapter.updateContent(model, isFromNetwork)
  }

  override fun onClick(
      adapter: RoadWebcamListAdapter,
      resItem: RoadWebcam,
      view: View,
      position: Int,
  ) {
    // The detail screen gets a ContentItem under the "content-item" key, with roadCode as the
    // title and place as the description.
    val intent = Intent(this, RoadWebcamDetailActivity::class.java)
    intent.putExtra(
        "content-item",
        RoadWebcamDetailActivity.ContentItem(
            uuid = resItem.uuid,
            title = resItem.roadCode,
            description = resItem.place,
            url = resItem.webcamUrl,
        ),
    )
    startActivity(intent)
  }

  override fun doFilter(
      adapter: RoadWebcamListAdapter,
      item: RoadWebcam,
      charSearch: String,
  ): Boolean {
    // Whether an item matches the search text is decided by RoadWebcam.contains.
    return item.contains(charSearch)
  }

  override fun onSorter(
      adapter: RoadWebcamListAdapter,
      item1: RoadWebcam,
  ): Int {
    // Returns a key for one item rather than a comparison of two: -1 when its uuid is in
    // favouriteCams and 0 otherwise, so all non-favourites share the same key.
    return if (ConfSharedPreferenceDao.singleton().favouriteCams.contains(item1.uuid)) -1 else 0
  }

  override fun isFavourite(
      adapter: RoadWebcamListAdapter,
      item: RoadWebcam,
  ): Boolean {
    // The favourites set is read on every call, so the result follows the current preference
    // contents.
    val favCamsList = ConfSharedPreferenceDao.singleton().favouriteCams
    return favCamsList.contains(item.uuid)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The Up arrow enabled in onCreate acts like the back button.
    if (android.R.id.home == item.itemId) {
      onBackPressed()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onDestroy() {
    super.onDestroy()
  }
}
