package app.email

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.EmailItemViewBinding

/**
 * Keeps the binding so onBindViewHolder reaches views directly.
 */
class EmailViewHolder(// View for each email item
    val binding: EmailItemViewBinding
) :
    RecyclerView.ViewHolder(binding.getRoot())
