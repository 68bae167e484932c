/*
 * Lists operator Result items in a striped RecyclerView and narrows them by operator name as the
 * user types. The full list stays in countryList. On each query the Filter computes a subset from
 * it, and publishResults stores that subset in filteredOperators and redraws, so getItemCount and
 * binding read only the current subset. Tapping a row sends its Result to the callback passed in
 * at construction.
 */
package garteto

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.melvivia.digitalkyats.R
import com.melvivia.digitalkyats.overseasTopup.model.Result
import java.util.Locale

class OverseasOperatorAdapter(
    private val countryList: List<Result>,
    private val clickListener: (Result) -> Unit
) : RecyclerView.Adapter<OverseasOperatorAdapter.OperatorViewHolder>(), Filterable {

    /**
     * Shares the constructor's list until the first published filter result replaces it.
     */
    var filteredOperators: List<Result> = countryList

    override fun getItemCount(): Int = filteredOperators.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperatorViewHolder {
        val binding = OperatorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OperatorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: OperatorViewHolder, position: Int) {
        // Positions index filteredOperators, not countryList, so an operator can land on a
        // different stripe colour after filtering.
        holder.bind(position, filteredOperators[position])
    }

    inner class OperatorViewHolder(private val binding: OperatorItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int, item: Result) {
            binding.setResult(item)
            if (position % 2 == 0) {
                binding.rootLayout.setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.white)
                )
            } else {
                binding.rootLayout.setBackgroundColor(
                    binding.root.context.resources.getColor(R.color.quantum_grey200)
                )
            }
            binding.root.setOnClickListener {
                clickListener(item)
            }
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val query = constraint.toString()
                val filtered = if (query.isEmpty()) {
                    countryList
                } else {
                    // This is a case-insensitive substring match on operatorName only: query "tel"
                    // keeps any name containing "Tel" or "TEL". An empty query skips this step and
                    // keeps the full list.
                    countryList.filter {
                        it.operatorName.lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filtered
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Filter calls this on the UI thread after performFiltering finishes in the
                // background, so assigning and notifying here is what updates the list the adapter
                // reads.
                filteredOperators = results?.values as ArrayList<Result>
                notifyDataSetChanged()
            }
        }
    }
}
