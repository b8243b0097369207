/*
 * Shows a three-column grid of clocks, with a progress bar while they load. onCreateView inflates
 * the layout. onViewCreated then sets up the grid and a new adapter, loads the clocks in an IO
 * coroutine and hands them to the adapter on the main thread.
 */
package app.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alarm.adapter.ClockAdapter
import app.state.ClockModelsKt.getAllClocks
import com.analogclock.live.digitalwatch.hdwallpapers.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WatchesFragment : Fragment() {

    /**
     * This is assigned only in onViewCreated, and reading it earlier throws because it is
     * lateinit.
     */
    lateinit var myAdapter: ClockAdapter

    private var param1: String? = null
    private var param2: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields stay null when there are no arguments or a key is absent.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onStart() {
        super.onStart()

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ProgressBar>(R.id.watches_loading_progressbar).visibility=View.VISIBLE
        view.findViewById<RecyclerView>(R.id.clockRecycleview).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
        }
        myAdapter = ClockAdapter(requireContext())
        view.findViewById<RecyclerView>(R.id.clockRecycleview).adapter = myAdapter

            // Loading runs off the main thread, and only the adapter and view changes switch back
            // to Main.
            CoroutineScope(Dispatchers.IO).launch {
                val allClocks = getAllClocks()
                withContext(Dispatchers.Main) {
                    // Keeps the progress bar visible for an extra 500 ms after loading, before the
                    // grid is shown.
                    delay(500)
                    myAdapter.clocks = allClocks
                    myAdapter.notifyDataSetChanged()
                    view.findViewById<ProgressBar>(R.id.watches_loading_progressbar).visibility = View.GONE
                    view.findViewById<RecyclerView>(R.id.clockRecycleview).visibility = View.VISIBLE
                }

            }


    }
    /**
     * The view is not attached to the container here, and its children are looked up later in
     * onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_watches_fragment, container, false)
    }

    companion object {

        /**
         * These are the Bundle keys that onCreate reads.
         */
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"
    }
}
