package unnamed;

/** ClickHandler's arm that nothing in the build creates: 4 is a toggle row of the options sheet (ItemSelector, ToggleState). */
final class ClickHandlerLeftovers {
    public final void unreachedArms(int caseId, Object owner, Object payload, Object holder) {
        switch (caseId) {
        case 4: {
            ItemSelector adapter = (ItemSelector) owner;
            ToggleState item = (ToggleState) payload;
            ToggleViewHolder viewHolder = (ToggleViewHolder) holder;
            // The new state comes from item.checked, not from the view. item.checked is not
            // written here.
            boolean isChecked = !item.checked;
            viewHolder.checkBox.setChecked(isChecked);
            item.listener.onCheckedChanged(isChecked);
            adapter.host.adapter.refresh();
            break;
        }
        }
    }
}
