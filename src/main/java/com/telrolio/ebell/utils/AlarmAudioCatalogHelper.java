/*
 * Builds the grouped alarm-sound catalogue for a picker and maps a stored preference back to a
 * single audio option. Three group types are used: 1 is featured sounds led by a "follow device"
 * entry of type 0, 2 is "My Audio" from user-cut files, and 3 is other beeps. Featured and other
 * entries come from raw JSON resources, which are parsed once and cached in static fields. Stable
 * ids are offset by source so they can share one id space: 10000 plus id for featured, 20000 plus
 * id for beeps and 30000 plus uuid for user files. The My Audio group starts empty and is filled
 * by updateMyAudioGroup. applyCheckedState and getDisplayOption then match the preference's
 * category and stable id against these entries.
 */
package com.telrolio.ebell.utils;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrolio.database.entity.AlarmAudioPreferenceEntity;
import com.telrolio.database.entity.CutAudioEntity;
import com.telrolio.ebell.R;
import com.telrolio.ebell.domain.bean.AlarmAudioOption;
import com.telrolio.ebell.domain.bean.AudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioBean;
import com.telrolio.ebell.domain.bean.CustomAudioType;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AlarmAudioCatalogHelper {

    /**
     * Both caches are filled on first access and are never cleared, so they hold the parsed
     * resources for the life of the process.
     */
    private static List<AlarmAudioOption> sFeaturedOptions;
    private static List<AlarmAudioOption> sOtherOptions;

    private AlarmAudioCatalogHelper() {
    }

    /**
     * Groups come back in the order featured, then My Audio if requested, then other. The group id
     * and type are equal, at 1, 2 and 3.
     */
    public static List<CustomAudioType> buildAudioGroups(Context context, boolean includeMyAudio) {
        List<CustomAudioType> groups = new ArrayList<>();

        CustomAudioType featuredGroup = new CustomAudioType();
        featuredGroup.setGroupId(1);
        featuredGroup.setType(1);
        featuredGroup.setName(getFeaturedGroupName());
        List<CustomAudioBean> featuredChildren = new ArrayList<>();
        // The follow option, with type 0 and uuid 0, is always the first featured child, so the
        // picker can select it.
        featuredChildren.add(toCustomAudioBean(getFollowOption(context)));
        for (AlarmAudioOption option : getFeaturedOptions()) {
            featuredChildren.add(toCustomAudioBean(option));
        }
        featuredGroup.setChild(featuredChildren);
        groups.add(featuredGroup);

        // When this is false only two groups exist, and updateMyAudioGroup finds no type 2 group
        // and changes nothing.
        if (includeMyAudio) {
            CustomAudioType myGroup = new CustomAudioType();
            myGroup.setGroupId(2);
            myGroup.setType(2);
            myGroup.setName(context.getString(R.string.cube_my_audio));
            myGroup.setChild(new ArrayList<>());
            groups.add(myGroup);
        }

        CustomAudioType otherGroup = new CustomAudioType();
        otherGroup.setGroupId(3);
        otherGroup.setType(3);
        otherGroup.setName(context.getString(R.string.ebell_audio_group_other));
        List<CustomAudioBean> otherChildren = new ArrayList<>();
        for (AlarmAudioOption option : getOtherOptions()) {
            otherChildren.add(toCustomAudioBean(option));
        }
        otherGroup.setChild(otherChildren);
        groups.add(otherGroup);

        return groups;
    }

    /**
     * Build children for "My Audio" group, skipping entries whose file is missing.
     */
    public static List<CustomAudioBean> buildMyAudioChildren(List<CutAudioEntity> allCut) {
        // A null or empty list gives an empty, mutable list.
        List<CustomAudioBean> children = new ArrayList<>();
        if (allCut == null || allCut.isEmpty()) {
            return children;
        }

        for (CutAudioEntity entity : allCut) {
            // Entries with no path, or whose file no longer exists on disk, are dropped, so
            // deleted recordings never show up.
            if (entity == null || TextUtils.isEmpty(entity.path)
                    || !FileUtils.isFileExists(entity.path)) {
                continue;
            }
            AlarmAudioOption option = new AlarmAudioOption();
            option.setSourceCategory(2);
            // A null uuid counts as 0. A uuid of 7 gives stable id 30007, and the long is cast to
            // int before the offset is added.
            long key = entity.uuid == null ? 0L : entity.uuid;
            option.setStableId(30000 + (int) key);
            // The nickname is shown when it is set; otherwise the file name is shown.
            option.setDisplayName(TextUtils.isEmpty(entity.nickname) ? entity.fileName : entity.nickname);
            option.setFileName(entity.fileName);
            option.setResName("");
            option.setFilePath(entity.path);
            // User files have no slot in the raw beep list, so the position is -1, the same as in
            // createMyAudioOption.
            option.setSourcePosition(-1);
            children.add(toCustomAudioBean(option));
        }
        sortMyAudioByInitial(children);
        return children;
    }

    /**
     * Sort My Audio group by display name: letters A–Z first (by initial), then all
     * other names. Remaining ties use a locale-aware {@link Collator}.
     */
    public static void sortMyAudioByInitial(List<CustomAudioBean> children) {
        // Zero or one entry needs no sorting.
        if (children == null || children.size() <= 1) {
            return;
        }
        final Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(children, new Comparator<CustomAudioBean>() {
            @Override
            public int compare(CustomAudioBean a, CustomAudioBean b) {
                String nameA = getSortDisplayName(a);
                String nameB = getSortDisplayName(b);
                char charA = getSortFirstLetter(nameA);
                char charB = getSortFirstLetter(nameB);
                // Only A to Z after upper-casing count as letters. Digits, symbols, other scripts
                // and the '#' given for empty names all fall into the non-letter bucket.
                boolean letterA = charA >= 'A' && charA <= 'Z';
                boolean letterB = charB >= 'A' && charB <= 'Z';

                // Two different letter initials sort by initial alone, so "apple" comes before
                // "Banana" because 'A' minus 'B' is negative.
                if (letterA && letterB && charA != charB) {
                    return charA - charB;
                }
                // A letter-initial name always comes before a non-letter one, so "Zed" comes
                // before "1st".
                if (letterA != letterB) {
                    return letterA ? -1 : 1;
                }
                // When the initials are the same, or both names are non-letter, the whole names
                // are compared with the locale collator.
                return collator.compare(nameA, nameB);
            }
        });
    }

    /**
     * This uses the same nickname-then-name preference as the display name. A null bean or two
     * empty fields give "", which sorts as '#'.
     */
    private static String getSortDisplayName(CustomAudioBean bean) {
        if (bean == null) {
            return "";
        }
        if (!TextUtils.isEmpty(bean.getNickname())) {
            return bean.getNickname();
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            return bean.getName();
        }
        return "";
    }

    private static char getSortFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return '#';
        }
        return Character.toUpperCase(name.charAt(0));
    }

    /**
     * Only the first group of type 2 gets its children replaced with a fresh scan. Without one,
     * the groups stay unchanged.
     */
    public static void updateMyAudioGroup(List<CustomAudioType> groups, List<CutAudioEntity> allCut) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (CustomAudioType group : groups) {
            if (group.getType() == 2) {
                group.setChild(buildMyAudioChildren(allCut));
                return;
            }
        }
    }

    public static void applyCheckedState(Context context,
                                         List<CustomAudioType> groups,
                                         AlarmAudioPreferenceEntity preference) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        // A missing preference counts as category 0 with id 0, which selects the follow option.
        int checkedCategory = preference == null
                ? 0
                : preference.sourceCategory;
        long checkedStableId = preference == null ? 0L : preference.audioStableId;

        for (CustomAudioType group : groups) {
            List<CustomAudioBean> children = group.getChild();
            if (children == null || children.isEmpty()) {
                continue;
            }
            for (CustomAudioBean child : children) {
                // A child is checked when its type equals the stored category and its uuid equals
                // the stored stable id. All other children are unchecked, so earlier checks are
                // cleared.
                boolean checked = child.getType() == checkedCategory
                        && child.getUuid() == checkedStableId;
                // For category 0 the follow entry is checked whatever the stored id is. For
                // example, category 0 with id 5 still checks the type 0, uuid 0 child.
                if (checkedCategory == 0
                        && child.getType() == 0
                        && child.getUuid() == 0) {
                    checked = true;
                }
                child.setChecked(checked);
            }
        }
    }

    public static AlarmAudioOption getDisplayOption(Context context, AlarmAudioPreferenceEntity preference) {
        // A null preference, category 0, an unknown category, or an id with no match in the cached
        // lists all resolve to a fresh follow option. Category 2 is rebuilt from the stored fields
        // without checking the file.
        if (preference == null || preference.sourceCategory == 0) {
            return getFollowOption(context);
        }

        switch (preference.sourceCategory) {
            case 1:
                // The stored id already includes the offset, so 10003 matches featured JSON id 3.
                return findOption(getFeaturedOptions(), (int) preference.audioStableId, getFollowOption(context));
            case 3:
                return findOption(getOtherOptions(), (int) preference.audioStableId, getFollowOption(context));
            case 2:
                return createMyAudioOption(preference);
            default:
                return getFollowOption(context);
        }
    }

    public static String getDisplayName(Context context, AlarmAudioPreferenceEntity preference) {
        return getDisplayOption(context, preference).getDisplayName();
    }

    /**
     * Matches on either the resource name or the file name and returns the first hit's source
     * position. An empty name or no match returns -1.
     */
    public static int findOtherSourcePositionByResName(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return -1;
        }
        for (AlarmAudioOption option : getOtherOptions()) {
            if (TextUtils.equals(resName, option.getResName()) || TextUtils.equals(resName, option.getFileName())) {
                return option.getSourcePosition();
            }
        }
        return -1;
    }

    /**
     * Entries with a negative position or an empty resource name are left out. If two entries
     * share a position, the later one overwrites the earlier one.
     */
    public static Map<Integer, String> getOtherSourcePositionResNameMap() {
        Map<Integer, String> map = new HashMap<>();
        for (AlarmAudioOption option : getOtherOptions()) {
            if (option.getSourcePosition() >= 0 && !TextUtils.isEmpty(option.getResName())) {
                map.put(option.getSourcePosition(), option.getResName());
            }
        }
        return map;
    }

    /**
     * The inverse of toCustomAudioBean, with fields paired the same way. The bean must not be
     * null, and a uuid beyond int range is truncated by the cast.
     */
    public static AlarmAudioOption fromCustomAudioBean(CustomAudioBean bean) {
        AlarmAudioOption option = new AlarmAudioOption();
        option.setSourceCategory(bean.getType());
        option.setStableId((int) bean.getUuid());
        option.setDisplayName(bean.getNickname());
        option.setFileName(bean.getName());
        option.setResName(bean.getAudio());
        option.setFilePath(bean.getPath());
        option.setSourcePosition(bean.getSourcePosition());
        return option;
    }

    public static CustomAudioBean toCustomAudioBean(AlarmAudioOption option) {
        CustomAudioBean bean = new CustomAudioBean();
        bean.setType(option.getSourceCategory());
        bean.setUuid(option.getStableId());
        bean.setNickname(option.getDisplayName());
        bean.setName(option.getFileName());
        bean.setAudio(option.getResName());
        bean.setPath(option.getFilePath());
        bean.setSourcePosition(option.getSourcePosition());
        return bean;
    }

    /**
     * A null option is treated as following the device.
     */
    public static boolean isFollowOption(AlarmAudioOption option) {
        return option == null || option.getSourceCategory() == 0;
    }

    /**
     * A new instance is made on each call, with category 0, id 0 and position 0. The display name
     * is localized through the context and no file path is set.
     */
    private static AlarmAudioOption getFollowOption(Context context) {
        AlarmAudioOption option = new AlarmAudioOption();
        option.setSourceCategory(0);
        option.setStableId(0);
        option.setDisplayName(context.getString(R.string.ebell_follow_alarm_setting));
        option.setFileName("follow_device");
        option.setResName("");
        option.setSourcePosition(0);
        return option;
    }

    private static List<AlarmAudioOption> getFeaturedOptions() {
        if (sFeaturedOptions != null) {
            return sFeaturedOptions;
        }

        // Only the children of the first group in the JSON become options. An empty or unparsable
        // group list still caches an empty list, so the resource is not parsed again.
        List<AlarmAudioOption> options = new ArrayList<>();
        Gson gson = new Gson();
        List<CustomAudioType> featuredList = gson.fromJson(
                ResourceUtils.readRaw2String(R.raw.featured_sound),
                new TypeToken<ArrayList<CustomAudioType>>() {
                }.getType());
        if (featuredList != null && !featuredList.isEmpty()) {
            List<CustomAudioBean> children = featuredList.get(0).getChild();
            if (children != null) {
                for (CustomAudioBean bean : children) {
                    AlarmAudioOption option = new AlarmAudioOption();
                    option.setSourceCategory(1);
                    // A JSON id of 3 gives stable id 10003. The audio value is used as both the
                    // file name and the resource name.
                    option.setStableId(10000 + (int) bean.getId());
                    option.setDisplayName(bean.getNickname());
                    option.setFileName(bean.getAudio());
                    option.setResName(bean.getAudio());
                    option.setSourcePosition(bean.getSourcePosition());
                    options.add(option);
                }
            }
        }
        sFeaturedOptions = options;
        return sFeaturedOptions;
    }

    private static String getFeaturedGroupName() {
        // Unlike the option lists, this re-reads and re-parses the resource on every call. It
        // falls back to "Featured Sound" when the first group has no name.
        Gson gson = new Gson();
        List<CustomAudioType> featuredList = gson.fromJson(
                ResourceUtils.readRaw2String(R.raw.featured_sound),
                new TypeToken<ArrayList<CustomAudioType>>() {
                }.getType());
        if (featuredList != null && !featuredList.isEmpty()
                && !TextUtils.isEmpty(featuredList.get(0).getName())) {
            return featuredList.get(0).getName();
        }
        return "Featured Sound";
    }

    private static List<AlarmAudioOption> getOtherOptions() {
        if (sOtherOptions != null) {
            return sOtherOptions;
        }

        List<AlarmAudioOption> options = new ArrayList<>();
        Gson gson = new Gson();
        List<AudioBean> beeps = gson.fromJson(ResourceUtils.readRaw2String(R.raw.beep),
                new TypeToken<ArrayList<AudioBean>>() {
                }.getType());
        if (beeps != null) {
            for (AudioBean bean : beeps) {
                // Beep entries with id 0 are not turned into options.
                if (bean.getId() == 0) {
                    continue;
                }
                AlarmAudioOption option = new AlarmAudioOption();
                option.setSourceCategory(3);
                // An id of 5 gives stable id 20005, which keeps beeps apart from featured ids in
                // the 10000 range.
                option.setStableId(20000 + bean.getId());
                option.setDisplayName(bean.getName());
                option.setFileName(bean.getAudio());
                option.setResName(bean.getAudio());
                option.setSourcePosition(bean.getSourcePosition());
                options.add(option);
            }
        }
        sOtherOptions = options;
        return sOtherOptions;
    }

    /**
     * A linear search that returns the first option with the same stable id. The supplied fallback
     * is returned for a null list, an empty list or no match.
     */
    private static AlarmAudioOption findOption(List<AlarmAudioOption> options, int stableId, AlarmAudioOption followOption) {
        if (options == null || options.isEmpty()) {
            return followOption;
        }
        for (AlarmAudioOption option : options) {
            if (option.getStableId() == stableId) {
                return option;
            }
        }
        return followOption;
    }

    private static AlarmAudioOption createMyAudioOption(AlarmAudioPreferenceEntity preference) {
        // Builds a user-file option straight from the stored preference fields, with position -1
        // to match buildMyAudioChildren.
        AlarmAudioOption option = new AlarmAudioOption();
        option.setSourceCategory(2);
        option.setStableId((int) preference.audioStableId);
        option.setDisplayName(preference.audioName);
        option.setFileName(preference.fileName);
        option.setResName(preference.resName);
        option.setFilePath(preference.filePath);
        option.setSourcePosition(-1);
        return option;
    }
}
