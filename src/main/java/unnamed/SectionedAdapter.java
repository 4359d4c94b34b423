/*
 * Feeds a RecyclerView with ROM rows grouped into tagged sections, or, in flat mode, with a plain
 * list that has one selected row. In sectioned mode, data maps each tag to a BottomNavHost, and
 * positions maps the same tag to that section's base view type. Hidden sections contribute no
 * rows. Every position lookup walks the visible sections in insertion order, adding each itemCount
 * until it finds the range holding the position, so counting, view types and binding all depend on
 * that same order. Binding fills a RomDetailHolder from the section's RomInfo and styles the row
 * by the section tag.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaterel.app.ChatApplication;
import com.quaterel.app.RomsActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * In sectioned mode this is a LinkedHashMap from section tag to BottomNavHost, and its iteration
   * order fixes the row order. In flat mode it is cast to an ArrayList of items.
   */
  public final Object data;
  /**
   * Maps each section tag to its Integer base view type. Both getItemViewType and
   * onCreateViewHolder read it, so every visible section needs an entry here.
   */
  public final Object positions;
  /**
   * A value of 0 selects the flat-list behaviour. Any other value, including the 1 set by the
   * constructor, selects the sectioned behaviour.
   */
  public final int layoutMode;
  /**
   * In flat mode, the index of the highlighted row, kept in range by setSelectedPosition and
   * setItems.
   */
  public int selectedPosition;
  /** Sectioned mode: the base view type the next added section takes; each section uses six. */
  public int itemCount;

  public SectionedAdapter() {
    // Starts in sectioned mode with both maps empty, so the adapter shows no rows until sections
    // are added.
    this.layoutMode = 1;
    this.selectedPosition = 0;
    this.data = new LinkedHashMap();
    this.positions = new LinkedHashMap();
  }

  @Override
  public final int getItemCount() {
    int layoutMode = this.layoutMode;
    Object data = this.data;
    switch (layoutMode) {
      case 0:
        return ((ArrayList) data).size();
      default:
        // The sectioned count sums visible sections only. For example, sections of 3, 5 (hidden)
        // and 4 items give 7 rows.
        int count = 0;
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) data).entrySet()) {
          BottomNavHost section = (BottomNavHost) entry.getValue();
          if (!section.visible) {
            continue;
          }
          count += section.itemCount();
        }
        return count;
    }
  }

  @Override
  public int getItemViewType(int position) {
    switch (this.layoutMode) {
      case 1:
        int sectionIndex = 0;
        int totalItems = 0;
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.data).entrySet()) {
          BottomNavHost section = (BottomNavHost) entry.getValue();
          if (!section.visible) {
            continue;
          }
          int count = section.itemCount();
          // Example: with visible A (3 rows), then hidden B, then visible C (4 rows), position 5
          // misses A's range 0..2, skips B, and lands in C's range 3..6. The result is C's base
          // plus 2, the item-row offset that onCreateViewHolder decodes.
          if (position >= totalItems && position <= (totalItems + count) - 1) {
            sectionIndex = ((Integer) ((LinkedHashMap) this.positions).get(entry.getKey())).intValue();
            return sectionIndex + 2;
          }
          totalItems += count;
        }
        // Reached only when the position lies past the last visible row.
        ArgumentChecks.fail("Invalid position");
        return sectionIndex;
      default:
        return super.getItemViewType(position);
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int layoutMode = this.layoutMode;
    Object data = this.data;
    switch (layoutMode) {
      default:
        LinkedHashMap<String, BottomNavHost> sortedSections = (LinkedHashMap<String, BottomNavHost>) data;
        int totalItems2 = 0;
        // Each of the nested scans settles on the same visible section, because they walk the same
        // map in the same order with the same visibility test. middleSection supplies the data,
        // and remoteItems is that section's first adapter position.
        for (Map.Entry<String, BottomNavHost> sectionEntry : sortedSections.entrySet()) {
          BottomNavHost outerSection = sectionEntry.getValue();
          if (!outerSection.visible) {
            continue;
          }
          int sectionSize = outerSection.itemCount();
          if (position >= totalItems2 && position <= (totalItems2 + sectionSize) - 1) {
            int sectionItems = 0;
            for (Map.Entry<String, BottomNavHost> remoteEntry : sortedSections.entrySet()) {
              BottomNavHost middleSection = remoteEntry.getValue();
              if (!middleSection.visible) {
                continue;
              }
              int middleSize = middleSection.itemCount();
              if (position >= sectionItems && position <= (sectionItems + middleSize) - 1) {
                int remoteItems = 0;
                for (Map.Entry<String, BottomNavHost> localEntry : sortedSections.entrySet()) {
                  BottomNavHost innerSection = localEntry.getValue();
                  if (!innerSection.visible) {
                    continue;
                  }
                  int innerSize = innerSection.itemCount();
                  if (position >= remoteItems && position <= (remoteItems + innerSize) - 1) {
                    String tag = middleSection.tag;
                    RomsActivity romsActivityContext = middleSection.activity;
                    // Converts the adapter position into an index into the section's roms. In the
                    // example above, position 5 becomes index 2 of C.
                    int RoomInfoIndex = position - remoteItems;
                    RomInfo favorite = (RomInfo) middleSection.roms.get(RoomInfoIndex);
                    RomDetailHolder romHolder = (RomDetailHolder) holder;
                    ChallengeController SAVController = middleSection.challengeController;
                    String name = favorite.title;
                    String slugStr = favorite.slug;
                    // Titles longer than 40 characters are cut to their first 40 plus "...". A
                    // 50-character title therefore shows as 43 characters after the "[slug] "
                    // prefix.
                    String nameStr = name.length() > 40 ? name.substring(0, 40).concat("...") : name;
                    romHolder.titleView.setText("[" + slugStr + "] " + nameStr);
                    View isPatchingLayout = romHolder.pingLayout;
                    View badgeView = romHolder.badgeView;
                    // Holders are recycled, so the badge, ping and ping layout are hidden first.
                    // Only the branches below that apply show them again.
                    badgeView.setVisibility(View.INVISIBLE);
                    TextView pingView = romHolder.pingView;
                    pingView.setVisibility(View.INVISIBLE);
                    isPatchingLayout.setVisibility(View.INVISIBLE);
                    View starView = romHolder.starView;
                    boolean isGameStarred = middleSection.gameStore.isGameStarred(slugStr);
                    // 0 is VISIBLE and 4 is INVISIBLE, so the star keeps its space when the game
                    // is not starred.
                    starView.setVisibility(isGameStarred ? 0 : 4);
                    SnsRegistry SNSViewModel = SnsRegistry.instance;
                    SNSViewModel.getClass();
                    // A null slug never counts as SNS-enabled. The SNS view is optional in the
                    // layout and becomes GONE (8) when disabled.
                    boolean isEnabled = slugStr != null && SNSViewModel.slugs.contains(slugStr);
                    View isSnsEnabledLayout = romHolder.snsView;
                    if (isSnsEnabledLayout != null) {
                      isSnsEnabledLayout.setVisibility(isEnabled ? 0 : 8);
                    }
                    // In the launcher's Training filter the ping is never shown, and both click
                    // handlers receive this flag.
                    boolean isLauncherTrainingMode = StringFormatter.isLauncher(romsActivityContext) && "Training".equals(romsActivityContext.activeFilter);
                    View itemView = romHolder.itemView;
                    ImageView iconView = romHolder.iconView;
                    TextView statusView = romHolder.statusView;
                    // Listeners are replaced on every bind, so a recycled row never acts on a
                    // previous RomInfo.
                    itemView.setOnClickListener(new RomClickListener(middleSection, isLauncherTrainingMode, favorite));
                    itemView.setOnLongClickListener(new RomLongClickListener(middleSection, isLauncherTrainingMode, favorite));
                    Picasso.get().load(favorite.getImageUrl()).placeholder(DrawableIds.ic_launcher).into(iconView);
                    // Online rows with a ping first reset any grayscale filter and show the ping.
                    // The row is then graded: if it is installed and neither lookup below finds
                    // anything, it stays in color; otherwise the icon is desaturated.
                    if (tag.equals("Online Rooms") && favorite.hasPing) {
                      statusView.setVisibility(View.INVISIBLE);
                      iconView.setColorFilter(null);
                      if (!isLauncherTrainingMode) {
                        pingView.setText(String.valueOf(favorite.ping));
                        pingView.setVisibility(View.VISIBLE);
                        isPatchingLayout.setVisibility(View.VISIBLE);
                      }
                      Uri contractAddress = SAVController.getFolderUri();
                      // A non-null result from either lookup later selects the missing_bios or
                      // missing_parent label for an installed row.
                      boolean missingBiosFound = DialogHelper.getBiosName(romsActivityContext, contractAddress, favorite) != null;
                      boolean missingParentFound = DialogHelper.getParentName(romsActivityContext, contractAddress, favorite) != null;
                      String userChallengingGame = SAVController.getChallengedGame();
                      int colorToApply = Color.BLACK;
                      if (favorite.installed && !missingBiosFound && !missingParentFound) {
                        // Availability 1 labels the row offline-only. Otherwise, the game the user
                        // is currently challenging gets the fixed highlight color instead of
                        // black.
                        if (favorite.availability == 1) {
                          statusView.setVisibility(View.VISIBLE);
                          statusView.setText(romsActivityContext.getString(StringResourceIds.offline_only));
                        } else if (userChallengingGame.equals(slugStr)) {
                          colorToApply = -8650713;
                        }
                      } else {
                        ColorMatrix colorMatrix = new ColorMatrix();
                        // Saturation 0 renders the icon in grayscale.
                        colorMatrix.setSaturation(0.0f);
                        iconView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                        if (favorite.installed && missingBiosFound) {
                          statusView.setVisibility(View.VISIBLE);
                          statusView.setText(romsActivityContext.getString(StringResourceIds.missing_bios));
                        } else if (favorite.installed && missingParentFound) {
                          statusView.setVisibility(View.VISIBLE);
                          statusView.setText(romsActivityContext.getString(StringResourceIds.missing_parent, favorite.parentName));
                        }
                        colorToApply = Color.BLACK;
                      }
                      // The chosen color, black unless highlighted, is passed with 70 through
                      // ChatUtils.withAlpha to tint the title background.
                      romHolder.titleView.setBackgroundColor(ChatUtils.withAlpha(70.0f, colorToApply));
                    }
                    // For installed local rows, romCache.entries and romCache.keys are shared
                    // lists on ChatApplication. Membership in entries is checked before membership
                    // in keys.
                    if (tag.equals("Local Roms") && favorite.installed) {
                      iconView.setColorFilter(null);
                      ArrayList favorites = (ArrayList) ChatApplication.romCache.keys;
                      boolean isCache2 = middleSection.roms.contains(favorite);
                      boolean isCache1 = ((ArrayList) ChatApplication.romCache.entries).contains(favorite);
                      String gameSlug = favorite.key();
                      boolean isFavorite = favorites.contains(gameSlug);
                      // For a ROM in romCache.entries, the row loses its click handler. Every
                      // other row in the section with the same fileName and filePath that is not
                      // itself in entries gets grouped set to isCache2 and a BackgroundTask2
                      // posted for its index.
                      if (isCache1) {
                        String fileName = favorite.fileName;
                        String filePath = favorite.filePath;
                        itemView.setOnClickListener(null);
                        int otherFavoriteIndex = 0;
                        while (otherFavoriteIndex < middleSection.roms.size()) {
                          RomInfo otherFavorite = (RomInfo) middleSection.roms.get(otherFavoriteIndex);
                          boolean isFavorite2 = ((ArrayList) ChatApplication.romCache.entries).contains(otherFavorite);
                          boolean isSameName = fileName.equals(((RomInfo) middleSection.roms.get(otherFavoriteIndex)).fileName);
                          boolean isSamePath = filePath.equals(((RomInfo) middleSection.roms.get(otherFavoriteIndex)).filePath);
                          if (!isSameName || !isSamePath || isFavorite2) {
                          } else {
                            otherFavorite.grouped = isCache2;
                            // A new Handler posts to the current thread's looper, so the task runs
                            // after this bind returns rather than during it.
                            new Handler().post(new BackgroundTask2(middleSection, otherFavoriteIndex, 8));
                          }
                          otherFavoriteIndex++;
                        }
                      } else if (isFavorite && !favorite.grouped) {
                        itemView.setOnClickListener(new ClickActionListener(20, romHolder, favorite));
                      }
                      // As with online rows, the ping is shown only outside the Training filter.
                      if (favorite.hasPing && !isLauncherTrainingMode) {
                        pingView.setText(String.valueOf(favorite.ping));
                        pingView.setVisibility(View.VISIBLE);
                        isPatchingLayout.setVisibility(View.VISIBLE);
                      }
                    }
                    tag.equals("Remote Storage");
                    return;
                  }
                  remoteItems += innerSize;
                }
                ArgumentChecks.fail("Invalid position");
                return;
              }
              sectionItems += middleSize;
            }
            ArgumentChecks.fail("Invalid position");
            return;
          }
          totalItems2 += sectionSize;
        }
        // Reached when no visible section covers the position, for example position 7 in the 7-row
        // example.
        ArgumentChecks.fail("Invalid position");
        break;
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    switch (this.layoutMode) {
      default:
        RomDetailHolder holder = null;
        // Each section owns six view types starting at its base value; offset 2 is the item row.
        for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.positions).entrySet()) {
          // Finds the section whose range [base, base + 6) holds viewType. For example, base 6 and
          // viewType 8 give offset 2.
          if (viewType >= ((Integer) entry.getValue()).intValue() && viewType < ((Integer) entry.getValue()).intValue() + 6) {
            BottomNavHost section2 = (BottomNavHost) ((LinkedHashMap) this.data).get(entry.getKey());
            switch (viewType - ((Integer) entry.getValue()).intValue()) {
              case 0:
                section2.getClass();
                ArgumentChecks.fail("Missing 'header' resource id");
                return holder;
              case 1:
                section2.getClass();
                ArgumentChecks.fail("Missing 'footer' resource id");
                return holder;
              case 2:
                section2.getClass();
                // Only the item row can be inflated, and its layout id comes from the section.
                // Without an id, no holder is created.
                Integer numItem = section2.itemLayoutId;
                if (numItem != null) {
                  int num = numItem.intValue();
                  View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(num, viewGroup, false);
                  RomDetailHolder romHolder = new RomDetailHolder(inflate2);
                  holder = romHolder;
                } else {
                  ArgumentChecks.fail("Missing 'item' resource id");
                }
                return holder;
              case 3:
                section2.getClass();
                ArgumentChecks.fail("Missing 'loading' resource id");
                return holder;
              case 4:
                section2.getClass();
                ArgumentChecks.fail("Missing 'failed' resource id");
                return holder;
              case 5:
                section2.getClass();
                ArgumentChecks.fail("Missing 'empty' resource id");
                return holder;
              default:
                MultiFunctionAdapter.throwIllegalArgumentMessage("Invalid viewType");
                return holder;
            }
          }
        }
        // Returns null when no section's range contains viewType.
        return holder;
    }
  }

  /**
   * Turns an index within the Online Rooms section into an adapter position and notifies that one
   * row. For example, if visible sections of 3 and 2 rows come first, index 1 becomes position 6.
   */
  public void notifyOnlineRoomChanged(int position) {
    LinkedHashMap<String, BottomNavHost> sections = (LinkedHashMap<String, BottomNavHost>) this.data;
    BottomNavHost onlineSection = sections.get("Online Rooms");
    if (onlineSection == null) {
      MultiFunctionAdapter.throwIllegalArgumentMessage("Invalid tag: Online Rooms");
      return;
    }
    int offset = 0;
    // Hidden sections add no offset. If Online Rooms itself is hidden, the loop never matches and
    // falls through to the invalid-section report.
    for (Map.Entry<String, BottomNavHost> entry : sections.entrySet()) {
      BottomNavHost section = entry.getValue();
      if (!section.visible) {
        continue;
      }
      if (section == onlineSection) {
        notifyItemChanged(offset + position);
        return;
      }
      offset += section.itemCount();
    }
    MultiFunctionAdapter.throwIllegalArgumentMessage("Invalid section");
  }

  public void setSelectedPosition(int position) {
    // In flat mode this ignores repeats and indices outside the list. It then notifies both the
    // old and new rows, so the previous highlight is redrawn along with the new one.
    if (position != this.selectedPosition && position >= 0 && position < ((ArrayList) this.data).size()) {
      int previous = this.selectedPosition;
      this.selectedPosition = position;
      notifyItemChanged(previous);
      notifyItemChanged(this.selectedPosition);
    }
  }

  public void setItems(ArrayList items, int selection) {
    ArrayList list = (ArrayList) this.data;
    // Clears and refills the existing list in place, since data is final.
    list.clear();
    list.addAll(items);
    // Clamps the selection to the last index. For example, 3 items with selection 5 select 2, and
    // an empty list leaves selectedPosition at -1.
    this.selectedPosition = Math.min(selection, list.size() - 1);
    notifyDataSetChanged();
  }
}
