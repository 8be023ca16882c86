/*
 * Holds the path of every image, sound and skin the games draw from, and hands them out through
 * one shared libGDX AssetManager reached with getInstance(). Building that instance only queues
 * the start-up set: the common screens, one-stroke, unblock, age-of-building, sort-ball and
 * connect-numbers textures, the skin, the music and the effects. Nothing is decoded until the
 * manager's update() or finishLoading() runs, and getTexture, getSound, getMusic and getSkin throw
 * before then. Paired loadX and unLoadX methods add or drop further folder sets while the game
 * runs. One looping music track and two mute flags sit on top, and reset() disposes everything so
 * the next getInstance() starts over.
 */
package com.selnora.maze.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Extends AssetManager instead of wrapping it, so any holder of the instance can also call the
 * inherited load, unload, update, isLoaded and get with these path constants. Each path is one key
 * in the manager and can be held under only one asset type. The manager counts how many times a
 * path was loaded and frees the file only when unloads bring that count back to zero.
 */
public class CoreAssets extends AssetManager {

    ///images
    public static final String TEXTURE_level_ic_1stroke = "images/level/level_ic_1stroke.png";
    public static final String TEXTURE_level_ic_unblock = "images/level/level_ic_unblock.png";
    public static final String TEXTURE_level_ic_maze  = "images/level/level_ic_maze.png";

    public static final String TEXTURE_tutorial_hand = "images/tutorial/hand.png";
    public static final String TEXTURE_tutorial_bg = "images/tutorial/bg.png";

    public static final String TEXTURE_LEVEL_level_bg  = "images/level/level_bg.png";
    public static final String TEXTURE_LEVEL_level_btback  = "images/level/level_btback.png";
    public static final String TEXTURE_LEVEL_level_btpause  = "images/level/level_btpause.png";

    public static final String TEXTURE_MENU_menu_bg  = "images/menu/menu_bg.png";
    public static final String TEXTURE_MENU_menu_btrate  = "images/menu/menu_btrate.png";
    public static final String TEXTURE_MENU_menu_btshare  = "images/menu/menu_btshare.png";
    public static final String TEXTURE_MENU_menu_btsoundoff  = "images/menu/menu_btsoundoff.png";
    public static final String TEXTURE_MENU_menu_btsoundon  = "images/menu/menu_btsoundon.png";

    public static final String TEXTURE_play_btnext  = "images/play_btnext.png";
    public static final String TEXTURE_play_winframe  = "images/play_winframe.png";
    public static final String TEXTURE_play_light  = "images/play_light.png";
    public static final String TEXTURE_play_star  = "images/play_star.png";

    /**
     * Despite the play_ prefix, these five point into images/onestroke/common, the same folder as
     * the one-stroke popups and tre_common_background.
     */
    public static final String TEXTURE_play_pause_bg  = "images/onestroke/common/play_pause_bg.png";
    public static final String TEXTURE_play_pause_close  = "images/onestroke/common/play_pause_close.png";
    public static final String TEXTURE_play_pause_stage  = "images/onestroke/common/play_pause_stage.png";
    public static final String TEXTURE_play_pause_home  = "images/onestroke/common/play_pause_home.png";
    public static final String TEXTURE_play_pause_resume  = "images/onestroke/common/play_pause_resume.png";

    /**
     * These are in images/play. tre_play_header further down is a different file under
     * images/unblock, so the two header constants are not interchangeable.
     */
    public static final String TEXTURE_play_header  = "images/play/play_header.png";
    public static final String TEXTURE_play_player  = "images/play/play_player.png";
    public static final String TEXTURE_play_coin  = "images/play/play_coin.png";
    public static final String TEXTURE_play_hint  = "images/play/play_hint.png";
    public static final String TEXTURE_play_btback  = "images/play/play_btback.png";
    public static final String TEXTURE_play_btvideo  = "images/play/play_btvideo.png";

    public static final String TEXTURE_play_review_rate  = "images/onestroke/common/play_review_rate.png";
    public static final String TEXTURE_play_review_notnow  = "images/onestroke/common/play_review_notnow.png";

    public static final String TEXTURE_play_arrow  = "images/onestroke/common/play_arrow.png";

    //sound
    public static final String SOUND_MUSIC  = "sounds/music.mp3";
    public static final String SOUND_CLICK  = "sounds/click.mp3";
    public static final String SOUND_RUN  = "sounds/run.mp3";
    public static final String SOUND_WIN  = "sounds/win.mp3";
    public static final String SOUND_OVER  = "sounds/hitover.mp3";
    /**
     * SOUND_HIT is the same string as SOUND_OVER. Both names resolve to hitover.mp3 and share one
     * manager entry.
     */
    public static final String SOUND_HIT  = SOUND_OVER;
    public static final String SOUND_GAMEOVER  = "sounds/gameover.mp3";
    public static final String SOUND_SLIDE  = "sounds/slide.mp3";
    public static final String SOUND_ADD  = "sounds/add.mp3";
    public static final String SOUND_SHOWSTAR  = "sounds/show_star.mp3";
    /**
     * SOUND_FIT is not part of loadSound. It is queued only by loadWoodyImages and dropped by
     * unLoadWoodyImages, so it exists only while the woody set is held.
     */
    public static final String SOUND_FIT  = "sounds/fit.mp3";


    // AGE OF BUILDING
    public static final String tre_ageofbuilding_bg = "images/ageofbuilding/play_background.png";
    public static final String tre_ageofbuilding_bt_pause = "images/ageofbuilding/play_bt_pause.png";
    public static final String tre_ageofbuilding_bt_home = "images/ageofbuilding/play_bt_home.png";
    public static final String tre_ageofbuilding_bt_reset = "images/ageofbuilding/play_bt_reset.png";
    public static final String tre_ageofbuilding_bt_video = "images/ageofbuilding/play_bt_video.png";
    public static final String tre_ageofbuilding_bt_tutorial = "images/ageofbuilding/play_bt_tutorial.png";
    public static final String tre_ageofbuilding_tutorial_guide = "images/ageofbuilding/tutorial_guide.png";
    public static final String tre_ageofbuilding_bt_tutorial_ok = "images/ageofbuilding/tutorial_ok_button.png";
    public static final String tre_ageofbuilding_floor = "images/ageofbuilding/floor.png";
    public static final String tre_ageofbuilding_build0 = "images/ageofbuilding/build0.png";
    public static final String tre_ageofbuilding_build1 = "images/ageofbuilding/build1.png";
    public static final String tre_ageofbuilding_build2 = "images/ageofbuilding/build2.png";
    public static final String tre_ageofbuilding_build3 = "images/ageofbuilding/build3.png";
    public static final String tre_ageofbuilding_build4 = "images/ageofbuilding/build4.png";
    public static final String tre_ageofbuilding_build5 = "images/ageofbuilding/build5.png";
    public static final String tre_ageofbuilding_build6 = "images/ageofbuilding/build6.png";
    public static final String tre_ageofbuilding_build7 = "images/ageofbuilding/build7.png";
    public static final String tre_ageofbuilding_build8 = "images/ageofbuilding/build8.png";
    public static final String tre_ageofbuilding_build9 = "images/ageofbuilding/build9.png";
    public static final String tre_ageofbuilding_build10 = "images/ageofbuilding/build10.png";

    //two zero
    public static final String tre_twozero_tutorial_guide = "images/twozero/tutorial_guide.png";


    ///onestroke
    public static final String tre_play_background = "images/onestroke/play/play_bg.png";
    public static final String tre_play_dragon = "images/onestroke/play/play_dragon.png";
    public static final String tre_play_circle = "images/onestroke/play/play_circle.png";

    //common one stroke textures
    public static final String tre_common_background = "images/onestroke/common/common_background.png";
    public static final String tre_common_popup_bg = "images/onestroke/common/common_popup_bg.png";
    public static final String tre_common_popup_bg2 = "images/common/common_popup_bg.png";
    public static final String tre_common_popup_bt_ok = "images/onestroke/common/common_popup_bt_ok.png";

    //lose
    public static final String tre_lose_star1 = "images/win/lose_star1.png";
    public static final String tre_lose_star2 = "images/win/lose_star2.png";
    public static final String tre_lose_star3 = "images/win/lose_star3.png";

    //STAGE
    public static final String tre_stage_ic_locked = "images/stage/stage_ic_locked.png";
    public static final String tre_stage_ic_unlock  = "images/stage/stage_ic_unlock.png";
    public static final String tre_stage_ic_playing  = "images/stage/stage_ic_playing.png";
    public static final String tre_stage_bt_back  = "images/stage/stage_bt_back.png";
    public static final String tre_stage_bt_next  = "images/stage/stage_bt_next.png";

    ///menu
    public static final String tre_loading_loading_text = "images/loading_text.png";
    public static final String tre_loading_logo = "images/menu_name.png";
    public static final String maze_bg_footer = "images/common/bg_footer.png";
    public static final String tre_menu_bt_setting = "images/menu/menu_btsetting.png";
    public static final String tre_menu_bt_star = "images/menu/menu_bt_star.png";
    public static final String tre_menu_bt_play_black = "images/menu/menu_bt_play_black.png";
    public static final String tre_menu_bt_shop = "images/menu/menu_bt_shop.png";
    public static final String tre_menu_bt_play_tutorial = "images/menu/play_bt_tutorial.png";
    public static final String tre_menu_bar_bg = "images/menu/menu_bar_bg.png";
    public static final String tre_menu_gold_bg = "images/menu/menu_gold_bg.png";
    public static final String tre_menu_level_bg = "images/menu/menu_level_bg.png";
    public static final String tre_menu_bar = "images/menu/menu_bar.png";
    public static final String tre_menu_bt_play = "images/menu/menu_bt_play.png";
    public static final String tre_menu_toplogo = "images/menu/menu_toplogo.png";
    public static final String tre_menu_header_bg = "images/menu/menu_header_bg.png";
    public static final String tre_menu_item_bar = "images/menu/menu_item_bar.png";
    public static final String tre_menu_footer_bg = "images/menu/menu_footer_bg.png";
    public static final String tre_menu_5star = "images/menu/menu_5star.png";
    public static final String tre_menu_hotgames_bg = "images/menu/menu_hotgames_bg.png";
    public static final String tre_menu_white_bg = "images/menu/menu_white_bg.png";
    public static final String tre_menu_item_play1 = "images/menu/menu_item_play1.png";
    public static final String tre_menu_item_play2 = "images/menu/menu_item_play2.png";
    public static final String tre_menu_item_play3 = "images/menu/menu_item_play3.png";
    public static final String tre_menu_item_play4 = "images/menu/menu_item_play4.png";

    public static final String tre_menu_ic_lv0 = "images/menu/menu_ic_lv0.png";
    public static final String tre_menu_ic_lv1 = "images/menu/menu_ic_lv1.png";
    public static final String tre_menu_ic_lv2 = "images/menu/menu_ic_lv2.png";
    public static final String tre_menu_ic_lv3 = "images/menu/menu_ic_lv3.png";
    public static final String tre_menu_ic_lv4 = "images/menu/menu_ic_lv4.png";
    public static final String tre_menu_ic_lv5 = "images/menu/menu_ic_lv5.png";
    public static final String tre_menu_ic_lv6 = "images/menu/menu_ic_lv6.png";
    public static final String tre_menu_ic_lv7 = "images/menu/menu_ic_lv7.png";
    public static final String tre_menu_item_stage_bg = "images/menu/menu_item_stage_bg.png";
    public static final String tre_menu_item_flag1 = "images/menu/menu_item_flag1.png";
    public static final String tre_menu_item_flag2 = "images/menu/menu_item_flag2.png";
    public static final String tre_menu_item_flag3 = "images/menu/menu_item_flag3.png";
    public static final String tre_menu_item_flag4 = "images/menu/menu_item_flag4.png";
    /**
     * loadImages queues these game icons, together with tre_menu_icon_ordering, as plain textures
     * that stay loaded for the manager's life.
     */
    public static final String tre_menu_icon_fill = "images/menu/fill_icon.png";
    public static final String tre_menu_icon_ageofbuilding = "images/menu/buildage_ic.png";
    public static final String tre_menu_icon_twozero = "images/menu/twozerofoureight_icon.png";
    public static final String tre_menu_icon_connectnumbers = "images/menu/ic_connectnumbers.png";
    public static final String tre_menu_ic_woodblock = "images/menu/woobblock_ic.png";
    public static final String tre_menu_ic_sortball = "images/menu/ic_sortball.png";
    public static final String tre_menu_ic_hexa = "images/menu/hexa_ic.png";
    public static final String tre_menu_woody_icon = "images/menu/woody_icon.png";
    public static final String tre_menu_colorblock_icon = "images/menu/colorblock_icon.png";
    public static final String tre_menu_fitblock_icon = "images/menu/fitblock_icon.png";
    public static final String tre_menu_icon_ordering = "images/menu/ordering_icon.png";

    //// LEVEL
    public static final String tre_level_bt_home = "images/level/level_bt_home.png";
    public static final String tre_level_bt_back = "images/level/level_bt_back.png";
    public static final String tre_level_header_bar = "images/level/level_header_bar.png";
    public static final String tre_level_ic_lv0 = "images/level/level_ic_lv0.png";
    public static final String tre_level_ic_lv1 = "images/level/level_ic_lv1.png";
    public static final String tre_level_ic_lv2 = "images/level/level_ic_lv2.png";
    public static final String tre_level_ic_lv3 = "images/level/level_ic_lv3.png";
    public static final String tre_level_ic_lv4 = "images/level/level_ic_lv4.png";
    public static final String tre_level_ic_lv5 = "images/level/level_ic_lv5.png";
    public static final String tre_level_ic_lv6 = "images/level/level_ic_lv6.png";
    public static final String tre_level_ic_lv7 = "images/level/level_ic_lv7.png";
    public static final String tre_level_ic_locked = "images/level/level_ic_locked.png";

    //shop
    public static final String tre_shop_bg = "images/shop/shop_bg.png";
    public static final String tre_shop_bt_close = "images/shop/shop_bt_close.png";
    public static final String tre_shop_coin = "images/shop/shop_coin.png";
    public static final String tre_shop_item_bg = "images/shop/shop_item_bg.png";
    public static final String tre_shop_price_bg = "images/shop/shop_price_bg.png";
    public static final String tre_shop_removeads = "images/shop/shop_removeads.png";

    //unblock
    public static final String tre_play_header = "images/unblock/play_header.png";
    public static final String tre_play_bg_tile2 = "images/unblock/play_bg_tile2.png";
    public static final String tre_play_bg_tile = "images/unblock/play_bg_tile.png";
    public static final String tre_play_block1 = "images/unblock/play_block1.png";
    public static final String tre_play_block2 = "images/unblock/play_block2.png";
    public static final String tre_play_block3 = "images/unblock/play_block3.png";
    public static final String tre_play_block4 = "images/unblock/play_block4.png";
    public static final String tre_play_block5 = "images/unblock/play_block5.png";
    public static final String tre_play_bt_home = "images/unblock/play_bt_home.png";
    public static final String tre_play_bt_pause = "images/unblock/play_bt_pause.png";
    public static final String tre_play_bt_reset = "images/unblock/play_bt_reset.png";
    public static final String tre_play_bt_video = "images/unblock/play_bt_video.png";
    public static final String tre_play_bt_hint = "images/unblock/play_bt_hint.png";
    public static final String tre_play_bt_previous = "images/unblock/play_bt_previous.png";

    //woodblock
    public static final String tre_woodblock_play_header_bg = "images/woodblock/play_header_bg.png";
    public static final String tre_woodblock_play_bg_tile2 = "images/woodblock/play_bg_tile2.png";
    public static final String tre_woodblock_play_bg_tile = "images/woodblock/play_bg_tile.png";
    public static final String tre_woodblock_play_block1 = "images/woodblock/play_block1.png";
    public static final String tre_woodblock_play_block2 = "images/woodblock/play_block2.png";
    public static final String tre_woodblock_play_block3 = "images/woodblock/play_block3.png";
    public static final String tre_woodblock_play_block4 = "images/woodblock/play_block4.png";
    public static final String tre_woodblock_play_block5 = "images/woodblock/play_block5.png";
    public static final String tre_woodblock_play_bt_home = "images/woodblock/play_bt_home.png";
    public static final String tre_woodblock_play_bt_pause = "images/woodblock/play_bt_pause.png";
    public static final String tre_woodblock_play_bt_reset = "images/woodblock/play_bt_reset.png";
    public static final String tre_woodblock_play_bt_video = "images/woodblock/play_bt_video.png";
    public static final String tre_woodblock_play_bt_hint = "images/woodblock/play_bt_hint.png";
    public static final String tre_woodblock_play_bar = "images/woodblock/play_bar.png";
    public static final String tre_woodblock_play_footer_bg = "images/woodblock/play_footer_bg.png";
    public static final String tre_woodblock_play_bg = "images/woodblock/play_bg.png";

    //hexa
    public static final String tre_hexa_footer1 = "images/hexa/hexa_footer1.png";
    public static final String tre_hexa_footer2 = "images/hexa/hexa_footer2.png";
    public static final String tre_hexa_bg = "images/hexa/hexa_bg.png";
    public static final String tre_hexa_bt_back = "images/hexa/hexa_bt_back.png";
    public static final String tre_hexa_bt_hint = "images/hexa/hexa_bt_hint.png";
    public static final String tre_hexa_bt_skip = "images/hexa/hexa_bt_skip.png";
    public static final String tre_hexa_item1 = "images/hexa/hexa_item1.png";
    public static final String tre_hexa_item2 = "images/hexa/hexa_item2.png";
    public static final String tre_hexa_item3 = "images/hexa/hexa_item3.png";
    public static final String tre_hexa_item4 = "images/hexa/hexa_item4.png";
    public static final String tre_hexa_item5 = "images/hexa/hexa_item5.png";
    public static final String tre_hexa_bt_home = "images/hexa/hexa_bt_home.png";
    public static final String tre_hexa_bar = "images/hexa/hexa_bar.png";
    public static final String tre_hexa_header_bg = "images/hexa/hexa_header_bg.png";
    public static final String tre_hexa_bt_pause = "images/hexa/hexa_bt_pause.png";
    public static final String tre_hexa_bt_refresh = "images/hexa/hexa_bt_refresh.png";
    public static final String tre_hexa_tile = "images/hexa/hexa_tile.png";
    public static final String tre_hexa_bt_setting = "images/hexa/hexa_bt_setting.png";
    public static final String tre_hexa_tile2 = "images/hexa/hexa_tile2.png";
    public static final String tre_hexa_tile0 = "images/hexa/hexa_tile0.png";

    //woody
    public static final String tre_woody_header_score = "images/woody/header_score.png";
    public static final String tre_woody_play_cell = "images/woody/play_cell.png";
    public static final String tre_woody_play_frame = "images/woody/play_frame.png";
    public static final String tre_woody_play_tile = "images/woody/play_tile.png";
    public static final String tre_woody_bg = "images/woody/woody_bg.png";
    public static final String tre_woody_footer1 = "images/woody/woody_footer1.png";
    public static final String tre_woody_footer2 = "images/woody/woody_footer2.png";
    public static final String tre_woody_shape_bg = "images/woody/woody_shape_bg.png";
    public static final String tre_woody_bt_pause = "images/woody/woody_bt_pause.png";


    // colorblocks
    public static final String tre_colorblocks_bg = "images/colorblocks/colorblocks_bg.png";
    public static final String tre_colorblocks_bt_home = "images/colorblocks/colorblocks_bt_home.png";
    public static final String tre_colorblocks_item1 = "images/colorblocks/colorblocks_item1.png";
    public static final String tre_colorblocks_item2 = "images/colorblocks/colorblocks_item2.png";
    public static final String tre_colorblocks_item3 = "images/colorblocks/colorblocks_item3.png";
    public static final String tre_colorblocks_item4 = "images/colorblocks/colorblocks_item4.png";
    public static final String tre_colorblocks_item5 = "images/colorblocks/colorblocks_item5.png";
    public static final String tre_colorblocks_item6 = "images/colorblocks/colorblocks_item6.png";
    public static final String tre_colorblocks_item7 = "images/colorblocks/colorblocks_item7.png";
    public static final String tre_colorblocks_frame = "images/colorblocks/colorblocks_frame.png";
    public static final String tre_colorblocks_footer = "images/colorblocks/colorblocks_footer.png";
    public static final String tre_colorblocks_header = "images/colorblocks/colorblocks_header.png";
    public static final String tre_colorblocks_tile = "images/colorblocks/colorblocks_tile.png";
    public static final String tre_colorblocks_bt_pause = "images/colorblocks/colorblocks_bt_pause.png";
    public static final String tre_colorblocks_shape_bg = "images/colorblocks/colorblocks_shape_bg.png";


    //mergecolor
    public static final String tre_mergecolor_bg = "images/mergecolor/play_background.png";
    public static final String tre_mergecolor_item1 = "images/mergecolor/item1.png";
    public static final String tre_mergecolor_item2 = "images/mergecolor/item2.png";
    public static final String tre_mergecolor_item3 = "images/mergecolor/item3.png";
    public static final String tre_mergecolor_item4 = "images/mergecolor/item4.png";
    public static final String tre_mergecolor_play_bt_back = "images/mergecolor/play_bt_back.png";
    public static final String tre_mergecolor_play_bt_hint = "images/mergecolor/play_bt_hint.png";
    public static final String tre_mergecolor_play_bt_home = "images/mergecolor/play_bt_home.png";
    public static final String tre_mergecolor_play_bt_next = "images/mergecolor/play_bt_next.png";
    public static final String tre_mergecolor_play_bt_pause = "images/mergecolor/play_bt_pause.png";
    public static final String tre_mergecolor_play_bt_pre = "images/mergecolor/play_bt_pre.png";
    public static final String tre_mergecolor_play_bt_refresh = "images/mergecolor/play_bt_refresh.png";
    public static final String tre_mergecolor_play_frame = "images/mergecolor/play_frame.png";
    public static final String tre_mergecolor_play_header = "images/mergecolor/play_header.png";
    public static final String tre_mergecolor_dot = "images/mergecolor/dot.png";

    //fill
    public static final String tre_fill_play_cell_bg  = "images/fill/play_cell_bg.png";

    //ordering
    public static final String tre_ordering_play_cell_bg  = "images/ordering/play_cell_bg.png";

    //fit
    public static final String tre_fitblock_bg = "images/fitblock/fitblock_bg.png";
    public static final String tre_fitblock_bt_home = "images/fitblock/fitblock_bt_home.png";
    public static final String tre_fitblock_bt_pause = "images/fitblock/fitblock_bt_pause.png";
    public static final String tre_fitblock_bt_hint = "images/fitblock/fitblock_bt_hint.png";
    public static final String tre_fitblock_item1 = "images/fitblock/fitblock_item1.png";
    public static final String tre_fitblock_item2 = "images/fitblock/fitblock_item2.png";
    public static final String tre_fitblock_item3 = "images/fitblock/fitblock_item3.png";
    public static final String tre_fitblock_item4 = "images/fitblock/fitblock_item4.png";
    public static final String tre_fitblock_item5 = "images/fitblock/fitblock_item5.png";
    public static final String tre_fitblock_item6 = "images/fitblock/fitblock_item6.png";
    public static final String tre_fitblock_tile1 = "images/fitblock/fitblock_tile1.png";
    public static final String tre_fitblock_tile2 = "images/fitblock/fitblock_tile2.png";
    public static final String tre_fitblock_tile3 = "images/fitblock/fitblock_tile3.png";
    public static final String tre_fitblock_bar = "images/fitblock/fitblock_bar.png";
    public static final String tre_fitblock_header = "images/fitblock/fitblock_header.png";
    public static final String tre_fitblock_footer1 = "images/fitblock/fitblock_footer1.png";
    public static final String tre_fitblock_footer2 = "images/fitblock/fitblock_footer2.png";
    public static final String tre_fitblock_bt_video = "images/fitblock/fitblock_bt_video.png";
    public static final String tre_fitblock_bt_reset = "images/fitblock/fitblock_bt_reset.png";
    public static final String tre_fitblock_bt_share = "images/fitblock/fitblock_bt_share.png";
    public static final String tre_fitblock_bt_next  = "images/fitblock/fitblock_bt_next.png";

    //numbertower
    public static final String tre_numbertower_bt_back = "images/numbertower/numbertower_bt_back.png";
    public static final String tre_numbertower_bt_hint = "images/numbertower/numbertower_bt_hint.png";
    public static final String tre_numbertower_bt_home = "images/numbertower/numbertower_bt_home.png";
    public static final String tre_numbertower_bt_next = "images/numbertower/numbertower_bt_next.png";
    public static final String tre_numbertower_bt_pause = "images/numbertower/numbertower_bt_pause.png";
    public static final String tre_numbertower_frame = "images/numbertower/numbertower_frame.png";
    public static final String tre_numbertower_header = "images/numbertower/numbertower_header.png";
    public static final String tre_numbertower_item1 = "images/numbertower/numbertower_item1.png";
    public static final String tre_numbertower_item2 = "images/numbertower/numbertower_item2.png";
    public static final String tre_numbertower_item3 = "images/numbertower/numbertower_item3.png";
    public static final String tre_numbertower_item4 = "images/numbertower/numbertower_item4.png";
    public static final String tre_numbertower_tile = "images/numbertower/numbertower_tile.png";

    //sortball
    public static final String tre_sortball_play_bg = "images/sortball/play_bg.png";
    public static final String tre_sortball_play_header_bg = "images/sortball/play_header_bg.png";
    public static final String tre_sortball_play_tube  = "images/sortball/play_tube.png";
    public static final String tre_sortball_play_footer_bg = "images/sortball/play_footer_bg.png";
    public static final String tre_sortball_play_item1 = "images/sortball/play_item1.png";
    public static final String tre_sortball_play_item2 = "images/sortball/play_item2.png";
    public static final String tre_sortball_play_item3 = "images/sortball/play_item3.png";
    public static final String tre_sortball_play_item4 = "images/sortball/play_item4.png";
    public static final String tre_sortball_play_item5 = "images/sortball/play_item5.png";
    public static final String tre_sortball_play_item6 = "images/sortball/play_item6.png";
    public static final String tre_sortball_play_item7 = "images/sortball/play_item7.png";
    public static final String tre_sortball_play_item8 = "images/sortball/play_item8.png";
    public static final String tre_sortball_play_item9 = "images/sortball/play_item9.png";
    public static final String tre_sortball_play_item10 = "images/sortball/play_item10.png";
    public static final String tre_sortball_play_item11 = "images/sortball/play_item11.png";
    public static final String tre_sortball_play_bt_previous = "images/sortball/play_bt_previous.png";
    public static final String tre_sortball_play_bt_hint = "images/sortball/play_bt_hint.png";
    public static final String tre_sortball_play_bt_reset = "images/sortball/play_bt_reset.png";
    public static final String tre_sortball_play_bt_home = "images/sortball/play_bt_home.png";
    public static final String tre_sortball_play_bt_pause  = "images/sortball/play_bt_pause.png";

    //connect numbers
    public static final String tre_numbers_play_header_bg = "images/connectnumbers/play_header_bg.png";
    public static final String tre_numbers_play_header = "images/connectnumbers/play_header.png";
    public static final String tre_numbers_play_cell_bg2 = "images/connectnumbers/play_bg_cell2.png";
    public static final String tre_numbers_play_bt_back = "images/connectnumbers/play_bt_back.png";
    public static final String tre_numbers_play_circle = "images/connectnumbers/play_circle.png";
    public static final String tre_numbers_play_cell_bg = "images/connectnumbers/play_cell_bg.png";
    public static final String tre_numbers_play_bg = "images/connectnumbers/play_bg.png";
    public static final String tre_numbers_play_bt_skip = "images/connectnumbers/play_bt_skip.png";
    public static final String tre_numbers_play_bt_refresh = "images/connectnumbers/play_bt_refresh.png";
    public static final String tre_numbers_play_bt_cell_top = "images/connectnumbers/play_bt_cell_top.png";
    public static final String tre_numbers_play_bt_hint = "images/connectnumbers/play_bt_hint.png";
    public static final String tre_numbers_play_bt_previous = "images/connectnumbers/play_bt_previous.png";
    public static final String tre_numbers_play_bt_pause = "images/connectnumbers/play_bt_pause.png";
    public static final String tre_numbers_play_header_bar = "images/connectnumbers/play_header_bar.png";
    public static final String tre_numbers_play_bt_cell_bottom = "images/connectnumbers/play_bt_cell_bottom.png";

    //win and over
    public static final String tre_over_lights = "images/over/over_lights.png";
    public static final String tre_over_star_lose = "images/over/over_star_lose.png";
    public static final String tre_over_bt_replay = "images/over/over_bt_replay.png";
    public static final String tre_over_bt_continue = "images/over/over_bt_continue.png";

    public static final String tre_win_star1 = "images/win/win_star1.png";
    public static final String tre_win_star2 = "images/win/win_star2.png";
    public static final String tre_win_star3 = "images/win/win_star3.png";
    public static final String tre_win_stars = "images/win/win_stars.png";
    public static final String tre_win_bg = "images/win/win_bg.png";
    public static final String tre_win_flag_bg = "images/win/win_flag_bg.png";
    public static final String tre_win_gold_bg = "images/win/win_gold_bg.png";
    public static final String tre_win_rewarded_bg = "images/win/win_rewarded_bg.png";
    public static final String tre_win_coin = "images/win/win_coin.png";
    public static final String tre_win_lights = "images/win/win_lights.png";
    public static final String tre_win_bt_home = "images/win/win_bt_home.png";
    public static final String tre_win_bt_replay = "images/win/win_bt_replay.png";
    public static final String tre_win_bt_next = "images/win/win_bt_next.png";
    public static final String tre_win_bt_video = "images/win/win_bt_video.png";

    /**
     * This field is static and is filled lazily by playMusic. It stays null until then and is
     * cleared by reset(). Every music method except pauseMusic assumes it is set.
     */
    private static Music mMusic;

    /**
     * These flags are per instance and start false on every new manager, so reset() returns both
     * to unmuted. The static accessors reach them through getInstance().
     */
    public boolean mSoundsMuted = false;
    public boolean mMusicMuted = false;

    /**
     * This is the single manager handed out by getInstance(). It is null before the first call and
     * again after reset().
     */
    private static CoreAssets instance;

    /**
     * The constructor is private, so only getInstance() builds a manager. The five calls only
     * queue work. Because loadSortBallImages and loadConnectNumbersImages run here, those two sets
     * already hold one reference each before anything else asks for them.
     */
    private CoreAssets() {
        loadImages();
        loadSortBallImages();
        loadConnectNumbersImages();
        loadSkin();
        loadSound();
    }

    /**
     * Queues the twelve number-tower textures. load does not read files itself. A
     * GdxRuntimeException from it, for example a path already held under another type, is caught
     * and its message logged under the APPCHECKCM tag. Any loads after the failing one in the
     * block are skipped.
     */
    public void loadNumberTowerImages(){
        try
        {
            load(tre_numbertower_bt_back, Texture.class);
            load(tre_numbertower_bt_hint, Texture.class);
            load(tre_numbertower_bt_home, Texture.class);
            load(tre_numbertower_bt_next, Texture.class);
            load(tre_numbertower_bt_pause, Texture.class);
            load(tre_numbertower_frame, Texture.class);
            load(tre_numbertower_header, Texture.class);
            load(tre_numbertower_tile, Texture.class);
            load(tre_numbertower_item1, Texture.class);
            load(tre_numbertower_item2, Texture.class);
            load(tre_numbertower_item3, Texture.class);
            load(tre_numbertower_item4, Texture.class);
        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }

    /**
     * Queues all twenty-one fit-block textures. Each call adds one reference to every path, so
     * each call needs its own matching unLoadFitBlockImages before the textures are freed.
     */
    public void loadFitBlockImages(){
        try
        {
            load(tre_fitblock_bg, Texture.class);
            load(tre_fitblock_bar, Texture.class);
            load(tre_fitblock_bt_hint, Texture.class);
            load(tre_fitblock_bt_home, Texture.class);
            load(tre_fitblock_bt_next, Texture.class);
            load(tre_fitblock_bt_pause, Texture.class);
            load(tre_fitblock_bt_reset, Texture.class);
            load(tre_fitblock_bt_share, Texture.class);
            load(tre_fitblock_bt_video, Texture.class);
            load(tre_fitblock_footer1, Texture.class);
            load(tre_fitblock_footer2, Texture.class);
            load(tre_fitblock_header, Texture.class);
            load(tre_fitblock_item1, Texture.class);
            load(tre_fitblock_item2, Texture.class);
            load(tre_fitblock_item3, Texture.class);
            load(tre_fitblock_item4, Texture.class);
            load(tre_fitblock_item5, Texture.class);
            load(tre_fitblock_item6, Texture.class);
            load(tre_fitblock_tile1, Texture.class);
            load(tre_fitblock_tile2, Texture.class);
            load(tre_fitblock_tile3, Texture.class);
        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }
    /**
     * Drops one reference per fit-block path, and a texture is disposed only when its count
     * reaches zero. If the set is still queued and not yet loaded, unload removes it from the
     * queue instead. For a path neither loaded nor queued, unload throws. The catch then logs the
     * message and the paths after it are not attempted.
     */
    public void unLoadFitBlockImages(){
        try
        {
            unload(tre_fitblock_bg);
            unload(tre_fitblock_bar);
            unload(tre_fitblock_bt_hint);
            unload(tre_fitblock_bt_home);
            unload(tre_fitblock_bt_next);
            unload(tre_fitblock_bt_pause);
            unload(tre_fitblock_bt_reset);
            unload(tre_fitblock_bt_share);
            unload(tre_fitblock_bt_video);
            unload(tre_fitblock_footer1);
            unload(tre_fitblock_footer2);
            unload(tre_fitblock_header);
            unload(tre_fitblock_item1);
            unload(tre_fitblock_item2);
            unload(tre_fitblock_item3);
            unload(tre_fitblock_item4);
            unload(tre_fitblock_item5);
            unload(tre_fitblock_item6);
            unload(tre_fitblock_tile1);
            unload(tre_fitblock_tile2);
            unload(tre_fitblock_tile3);
        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }

    /**
     * Queues the fifteen color-block textures, with tre_colorblocks_shape_bg last.
     * unLoadColorBlocksImages walks the same fifteen in the same order.
     */
    public void loadColorBlocksImages(){
        try
        {
            load(tre_colorblocks_bg, Texture.class);
            load(tre_colorblocks_bt_home, Texture.class);
            load(tre_colorblocks_bt_pause, Texture.class);
            load(tre_colorblocks_footer, Texture.class);
            load(tre_colorblocks_frame, Texture.class);
            load(tre_colorblocks_item1, Texture.class);
            load(tre_colorblocks_item2, Texture.class);
            load(tre_colorblocks_item3, Texture.class);
            load(tre_colorblocks_item4, Texture.class);
            load(tre_colorblocks_item5, Texture.class);
            load(tre_colorblocks_item6, Texture.class);
            load(tre_colorblocks_item7, Texture.class);
            load(tre_colorblocks_tile, Texture.class);
            load(tre_colorblocks_header, Texture.class);

            load(tre_colorblocks_shape_bg, Texture.class);

        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }

    /**
     * This list must match the loader's list. A path left out here keeps its reference and stays
     * in memory. A path added here without a load throws, and the catch then skips every unload
     * after it.
     */
    public void unLoadColorBlocksImages(){
        try
        {
            unload(tre_colorblocks_bg);
            unload(tre_colorblocks_bt_home);
            unload(tre_colorblocks_bt_pause);
            unload(tre_colorblocks_footer);
            unload(tre_colorblocks_frame);
            unload(tre_colorblocks_item1);
            unload(tre_colorblocks_item2);
            unload(tre_colorblocks_item3);
            unload(tre_colorblocks_item4);
            unload(tre_colorblocks_item5);
            unload(tre_colorblocks_item6);
            unload(tre_colorblocks_item7);
            unload(tre_colorblocks_tile);
            unload(tre_colorblocks_header);

            unload(tre_colorblocks_shape_bg);

        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }

    /**
     * Queues the fifteen merge-color textures and returns at once. They can be fetched only after
     * the manager has finished loading them.
     */
    public void loadMergeColorImages(){
        try
        {
            load(tre_mergecolor_bg, Texture.class);
            load(tre_mergecolor_dot, Texture.class);
            load(tre_mergecolor_item1, Texture.class);
            load(tre_mergecolor_item2, Texture.class);
            load(tre_mergecolor_item3, Texture.class);
            load(tre_mergecolor_item4, Texture.class);
            load(tre_mergecolor_play_bt_back, Texture.class);
            load(tre_mergecolor_play_bt_hint, Texture.class);
            load(tre_mergecolor_play_bt_home, Texture.class);
            load(tre_mergecolor_play_bt_next, Texture.class);
            load(tre_mergecolor_play_bt_pause, Texture.class);
            load(tre_mergecolor_play_bt_pre, Texture.class);
            load(tre_mergecolor_play_bt_refresh, Texture.class);
            load(tre_mergecolor_play_frame, Texture.class);
            load(tre_mergecolor_play_header, Texture.class);
        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }
    /**
     * Releases one reference for each path that loadMergeColorImages took. Each call must follow a
     * matching load, or the first missing path ends the block through the catch.
     */
    public void unLoadMergeColorImages(){
        try
        {
            unload(tre_mergecolor_bg);
            unload(tre_mergecolor_dot);
            unload(tre_mergecolor_item1);
            unload(tre_mergecolor_item2);
            unload(tre_mergecolor_item3);
            unload(tre_mergecolor_item4);
            unload(tre_mergecolor_play_bt_back);
            unload(tre_mergecolor_play_bt_hint);
            unload(tre_mergecolor_play_bt_home);
            unload(tre_mergecolor_play_bt_next);
            unload(tre_mergecolor_play_bt_pause);
            unload(tre_mergecolor_play_bt_pre);
            unload(tre_mergecolor_play_bt_refresh);
            unload(tre_mergecolor_play_frame);
            unload(tre_mergecolor_play_header);
        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }

    /**
     * Builds the woody set from its own nine textures, plus two from connect-numbers (play_bg and
     * play_header_bg), two from hexa (bt_home and bar) and SOUND_FIT as a Sound. The borrowed
     * paths are already held as Texture, so loading them again only raises their counts. For
     * example, tre_numbers_play_bg goes from one reference (taken by the constructor) to two, and
     * unLoadWoodyImages brings it back to one, leaving it available to connect-numbers.
     */
    public void loadWoodyImages(){
        try
        {
            load(tre_woody_header_score, Texture.class);
            load(tre_woody_bg, Texture.class);
            load(tre_woody_play_cell, Texture.class);
            load(tre_woody_play_frame, Texture.class);
            load(tre_woody_play_tile, Texture.class);
            load(tre_numbers_play_bg, Texture.class);
            load(tre_numbers_play_header_bg, Texture.class);
            load(tre_woody_footer1, Texture.class);
            load(tre_woody_footer2, Texture.class);
            load(tre_woody_shape_bg, Texture.class);
            load(tre_woody_bt_pause, Texture.class);
            load(tre_hexa_bt_home, Texture.class);
            load(tre_hexa_bar, Texture.class);

            // This is the only place this class queues SOUND_FIT, so getSound(SOUND_FIT) works
            // only while the woody set is loaded.
            load(SOUND_FIT, Sound.class);
        }
        catch (Exception e){
            Gdx.app.log("APPCHECKCM",e.getMessage());
        }
    }
    /**
     * Releases exactly what loadWoodyImages took, including the borrowed textures and SOUND_FIT.
     * Unlike the other guarded unload methods, its catch does not log. If one unload throws, the
     * paths after it stay loaded.
     */
    public void unLoadWoodyImages(){
        try
        {
            unload(tre_woody_header_score);
            unload(tre_woody_bg);
            unload(tre_woody_play_cell);
            unload(tre_woody_play_frame);
            unload(tre_woody_play_tile);
            unload(tre_numbers_play_bg);
            unload(tre_numbers_play_header_bg);
            unload(tre_woody_footer1);
            unload(tre_woody_footer2);
            unload(tre_woody_shape_bg);
            unload(tre_woody_bt_pause);
            unload(tre_hexa_bt_home);
            unload(tre_hexa_bar);

            unload(SOUND_FIT);
        }
        catch (Exception e){}
    }

    //hexa
    public void loadHexaImages(){
        // Queues the twenty hexa textures. There is no try/catch here, so a GdxRuntimeException
        // from load reaches the caller.
        load(tre_hexa_bg, Texture.class);
        load(tre_hexa_bt_back, Texture.class);
        load(tre_hexa_bt_hint, Texture.class);
        load(tre_hexa_bt_home, Texture.class);
        load(tre_hexa_bt_pause, Texture.class);
        load(tre_hexa_bt_refresh, Texture.class);
        load(tre_hexa_bt_setting, Texture.class);
        load(tre_hexa_footer1, Texture.class);
        load(tre_hexa_footer2, Texture.class);
        load(tre_hexa_header_bg, Texture.class);
        load(tre_hexa_item1, Texture.class);
        load(tre_hexa_item2, Texture.class);
        load(tre_hexa_item3, Texture.class);
        load(tre_hexa_item4, Texture.class);
        load(tre_hexa_item5, Texture.class);
        load(tre_hexa_tile, Texture.class);
        load(tre_hexa_tile2, Texture.class);
        load(tre_hexa_tile0, Texture.class);
        load(tre_hexa_bar, Texture.class);
        load(tre_hexa_bt_skip, Texture.class);
    }
    /**
     * With no try/catch, calling this when the hexa set is neither loaded nor queued throws on
     * tre_hexa_bg. tre_hexa_bt_home and tre_hexa_bar stay resident if the woody set still holds
     * them.
     */
    public void unLoadHexaImages(){
        unload(tre_hexa_bg);
        unload(tre_hexa_bt_back);
        unload(tre_hexa_bt_hint);
        unload(tre_hexa_bt_home);
        unload(tre_hexa_bt_pause);
        unload(tre_hexa_bt_refresh);
        unload(tre_hexa_bt_setting);
        unload(tre_hexa_footer1);
        unload(tre_hexa_footer2);
        unload(tre_hexa_header_bg);
        unload(tre_hexa_item1);
        unload(tre_hexa_item2);
        unload(tre_hexa_item3);
        unload(tre_hexa_item4);
        unload(tre_hexa_item5);
        unload(tre_hexa_tile);
        unload(tre_hexa_tile2);
        unload(tre_hexa_tile0);
        unload(tre_hexa_bar);
        unload(tre_hexa_bt_skip);
    }


    // WOODBLOCK
    public void loadWoodBlockImages(){
        // Queues all sixteen woodblock textures. Exceptions from load reach the caller.
        load(tre_woodblock_play_bg, Texture.class);
        load(tre_woodblock_play_block1, Texture.class);
        load(tre_woodblock_play_block2, Texture.class);
        load(tre_woodblock_play_block3, Texture.class);
        load(tre_woodblock_play_block4, Texture.class);
        load(tre_woodblock_play_block5, Texture.class);
        load(tre_woodblock_play_footer_bg, Texture.class);
        load(tre_woodblock_play_header_bg, Texture.class);
        load(tre_woodblock_play_bg_tile, Texture.class);
        load(tre_woodblock_play_bt_pause, Texture.class);
        load(tre_woodblock_play_bt_home, Texture.class);
        load(tre_woodblock_play_bt_reset, Texture.class);
        load(tre_woodblock_play_bt_video, Texture.class);
        load(tre_woodblock_play_bt_hint, Texture.class);
        load(tre_woodblock_play_bar, Texture.class);
        load(tre_woodblock_play_bg_tile2, Texture.class);
    }
    /**
     * Drops one reference per woodblock path. Without a try/catch, an unload of a path that was
     * never loaded throws to the caller and leaves the later paths untouched.
     */
    public void unLoadWoodBlockImages(){
        unload(tre_woodblock_play_bg);
        unload(tre_woodblock_play_block1);
        unload(tre_woodblock_play_block2);
        unload(tre_woodblock_play_block3);
        unload(tre_woodblock_play_block4);
        unload(tre_woodblock_play_block5);
        unload(tre_woodblock_play_footer_bg);
        unload(tre_woodblock_play_header_bg);
        unload(tre_woodblock_play_bg_tile);
        unload(tre_woodblock_play_bt_pause);
        unload(tre_woodblock_play_bt_home);
        unload(tre_woodblock_play_bt_reset);
        unload(tre_woodblock_play_bt_video);
        unload(tre_woodblock_play_bt_hint);
        unload(tre_woodblock_play_bar);
        unload(tre_woodblock_play_bg_tile2);
    }

    // SORT BALL
    public void loadSortBallImages(){
        // The constructor also runs this. Each later call adds one more reference to each of the
        // twenty sort-ball paths rather than loading the files again.
        load(tre_sortball_play_bg, Texture.class);
        load(tre_sortball_play_header_bg, Texture.class);
        load(tre_sortball_play_footer_bg, Texture.class);
        load(tre_sortball_play_tube, Texture.class);
        load(tre_sortball_play_item1, Texture.class);
        load(tre_sortball_play_item2, Texture.class);
        load(tre_sortball_play_item3, Texture.class);
        load(tre_sortball_play_item4, Texture.class);
        load(tre_sortball_play_item5, Texture.class);
        load(tre_sortball_play_item6, Texture.class);
        load(tre_sortball_play_item7, Texture.class);
        load(tre_sortball_play_item8, Texture.class);
        load(tre_sortball_play_item9, Texture.class);
        load(tre_sortball_play_item10, Texture.class);
        load(tre_sortball_play_item11, Texture.class);
        load(tre_sortball_play_bt_previous, Texture.class);
        load(tre_sortball_play_bt_hint, Texture.class);
        load(tre_sortball_play_bt_reset, Texture.class);
        load(tre_sortball_play_bt_home, Texture.class);
        load(tre_sortball_play_bt_pause, Texture.class);
    }
    /**
     * The constructor's reference is always counted. So after one extra loadSortBallImages, a
     * single call here leaves the textures loaded. A call with no extra load frees them, and
     * getTexture on them then throws until they are loaded again.
     */
    public void unLoadSortBallImages(){
        unload(tre_sortball_play_tube);
        unload(tre_sortball_play_bg);
        unload(tre_sortball_play_header_bg);
        unload(tre_sortball_play_footer_bg);
        unload(tre_sortball_play_item1);
        unload(tre_sortball_play_item2);
        unload(tre_sortball_play_item3);
        unload(tre_sortball_play_item4);
        unload(tre_sortball_play_item5);
        unload(tre_sortball_play_item6);
        unload(tre_sortball_play_item7);
        unload(tre_sortball_play_item8);
        unload(tre_sortball_play_item9);
        unload(tre_sortball_play_item10);
        unload(tre_sortball_play_item11);
        unload(tre_sortball_play_bt_previous);
        unload(tre_sortball_play_bt_hint);
        unload(tre_sortball_play_bt_reset);
        unload(tre_sortball_play_bt_home);
        unload(tre_sortball_play_bt_pause);
    }

    // CONNECT NUMBERS
    public void loadConnectNumbersImages(){
        // The constructor also runs this. A later call raises each connect-numbers path's count by
        // one, on top of the references loadWoodyImages may hold on play_bg and play_header_bg.
        load(tre_numbers_play_bg, Texture.class);
        load(tre_numbers_play_cell_bg, Texture.class);
        load(tre_numbers_play_cell_bg2, Texture.class);
        load(tre_numbers_play_header_bar, Texture.class);
        load(tre_numbers_play_header, Texture.class);
        load(tre_numbers_play_circle, Texture.class);
        load(tre_numbers_play_bt_hint, Texture.class);
        load(tre_numbers_play_bt_skip, Texture.class);
        load(tre_numbers_play_bt_previous, Texture.class);
        load(tre_numbers_play_header_bg, Texture.class);
        load(tre_numbers_play_bt_back, Texture.class);
        load(tre_numbers_play_bt_pause, Texture.class);
        load(tre_numbers_play_bt_refresh, Texture.class);
        load(tre_numbers_play_bt_cell_bottom, Texture.class);
        load(tre_numbers_play_bt_cell_top, Texture.class);
    }
    /**
     * Drops one reference per connect-numbers path. play_bg and play_header_bg survive while the
     * woody set still holds them. Exceptions reach the caller.
     */
    public void unLoadConnectNumbersImages(){
        unload(tre_numbers_play_bg);
        unload(tre_numbers_play_cell_bg);
        unload(tre_numbers_play_cell_bg2);
        unload(tre_numbers_play_header_bar);
        unload(tre_numbers_play_header);
        unload(tre_numbers_play_circle);
        unload(tre_numbers_play_bt_hint);
        unload(tre_numbers_play_bt_skip);
        unload(tre_numbers_play_bt_previous);
        unload(tre_numbers_play_header_bg);
        unload(tre_numbers_play_bt_back);
        unload(tre_numbers_play_bt_pause);
        unload(tre_numbers_play_bt_refresh);
        unload(tre_numbers_play_bt_cell_bottom);
        unload(tre_numbers_play_bt_cell_top);
    }

    /**
     * Queues every texture needed from start-up: loading screen, menu, level, shop, stage, play
     * HUD, pause, win and over, one-stroke, tutorial, unblock, age-of-building, the two-zero
     * guide, and the fill and ordering cells. No unload method in this class covers these, so they
     * stay until reset() disposes the manager.
     */
    private void loadImages(){
        load(tre_loading_loading_text, Texture.class);
        load(tre_loading_logo, Texture.class);
        load(maze_bg_footer, Texture.class);

        //menu
        load(tre_menu_icon_ordering, Texture.class);
        load(tre_menu_toplogo, Texture.class);
        load(tre_menu_header_bg, Texture.class);
        load(tre_menu_item_bar, Texture.class);
        load(tre_menu_footer_bg, Texture.class);
        load(tre_menu_5star, Texture.class);
        load(tre_menu_hotgames_bg, Texture.class);
        load(tre_menu_white_bg, Texture.class);
        load(tre_menu_item_play1, Texture.class);
        load(tre_menu_item_play2, Texture.class);
        load(tre_menu_item_play3, Texture.class);
        load(tre_menu_item_play4, Texture.class);
        load(TEXTURE_MENU_menu_bg, Texture.class);
        load(TEXTURE_MENU_menu_btrate, Texture.class);
        load(TEXTURE_MENU_menu_btshare, Texture.class);
        load(TEXTURE_MENU_menu_btsoundoff, Texture.class);
        load(TEXTURE_MENU_menu_btsoundon, Texture.class);
        load(tre_menu_bt_setting, Texture.class);
        load(tre_menu_bt_star, Texture.class);
        load(tre_menu_bt_play_black, Texture.class);
        load(tre_menu_bt_shop, Texture.class);
        load(tre_menu_bt_play_tutorial, Texture.class);
        load(tre_menu_bar_bg, Texture.class);
        load(tre_menu_gold_bg, Texture.class);
        load(tre_menu_level_bg, Texture.class);
        load(tre_menu_bar, Texture.class);
        load(tre_menu_bt_play, Texture.class);

        load(tre_menu_ic_lv0, Texture.class);
        load(tre_menu_ic_lv1, Texture.class);
        load(tre_menu_ic_lv2, Texture.class);
        load(tre_menu_ic_lv3, Texture.class);
        load(tre_menu_ic_lv4, Texture.class);
        load(tre_menu_item_stage_bg, Texture.class);
        load(tre_menu_item_flag1, Texture.class);
        load(tre_menu_item_flag2, Texture.class);
        load(tre_menu_item_flag3, Texture.class);
        load(tre_menu_item_flag4, Texture.class);

        load(tre_menu_icon_fill, Texture.class);
        load(tre_menu_icon_ageofbuilding, Texture.class);
        load(tre_menu_icon_twozero, Texture.class);
        load(tre_menu_icon_connectnumbers, Texture.class);
        load(tre_menu_ic_sortball, Texture.class);
        load(tre_menu_ic_woodblock, Texture.class);
        load(tre_menu_ic_hexa, Texture.class);
        load(tre_menu_woody_icon, Texture.class);

        load(tre_menu_colorblock_icon, Texture.class);
        load(tre_menu_fitblock_icon, Texture.class);

        //level
        load(TEXTURE_LEVEL_level_bg, Texture.class);
        load(TEXTURE_LEVEL_level_btback, Texture.class);
        load(TEXTURE_LEVEL_level_btpause, Texture.class);
        load(TEXTURE_level_ic_maze, Texture.class);
        load(TEXTURE_level_ic_1stroke, Texture.class);
        load(TEXTURE_level_ic_unblock, Texture.class);
        load(tre_level_bt_home, Texture.class);
        load(tre_level_bt_back, Texture.class);
        load(tre_level_header_bar, Texture.class);

        //shop
        load(tre_shop_bg, Texture.class);
        load(tre_shop_bt_close, Texture.class);
        load(tre_shop_coin, Texture.class);
        load(tre_shop_item_bg, Texture.class);
        load(tre_shop_price_bg, Texture.class);
        load(tre_shop_removeads, Texture.class);
        //stage
        load(tre_stage_ic_locked, Texture.class);
        load(tre_stage_ic_unlock, Texture.class);
        load(tre_stage_ic_playing, Texture.class);
        load(tre_stage_bt_back, Texture.class);
        load(tre_stage_bt_next, Texture.class);

        // The shared play-screen textures come from the images root and images/play. The pause
        // textures after them come from images/onestroke/common.
        load(TEXTURE_play_btnext, Texture.class);
        load(TEXTURE_play_light, Texture.class);
        load(TEXTURE_play_star, Texture.class);
        load(TEXTURE_play_winframe, Texture.class);

        load(TEXTURE_play_pause_resume, Texture.class);
        load(TEXTURE_play_pause_home, Texture.class);
        load(TEXTURE_play_pause_stage, Texture.class);
        load(TEXTURE_play_pause_close, Texture.class);
        load(TEXTURE_play_pause_bg, Texture.class);

        load(TEXTURE_play_header, Texture.class);
        load(TEXTURE_play_player, Texture.class);
        load(TEXTURE_play_coin, Texture.class);
        load(TEXTURE_play_hint, Texture.class);
        load(TEXTURE_play_btback, Texture.class);
        load(TEXTURE_play_btvideo, Texture.class);

        //win
        load(tre_win_bg, Texture.class);
        load(tre_win_bt_home, Texture.class);
        load(tre_win_bt_next, Texture.class);
        load(tre_win_bt_replay, Texture.class);
        load(tre_win_bt_video, Texture.class);

        load(tre_win_coin, Texture.class);
        load(tre_win_flag_bg, Texture.class);
        load(tre_win_gold_bg, Texture.class);
        load(tre_win_lights, Texture.class);
        load(tre_win_rewarded_bg, Texture.class);
        load(tre_win_stars, Texture.class);
        load(tre_win_star1, Texture.class);
        load(tre_win_star2, Texture.class);
        load(tre_win_star3, Texture.class);

        // The over-screen textures come from images/over. The three lose stars right after them
        // come from images/win.
        load(tre_over_star_lose, Texture.class);
        load(tre_over_lights, Texture.class);
        load(tre_over_bt_continue, Texture.class);
        load(tre_over_bt_replay, Texture.class);


        load(tre_lose_star1, Texture.class);
        load(tre_lose_star2, Texture.class);
        load(tre_lose_star3, Texture.class);

        //one stroke
        load(tre_play_background, Texture.class);
        load(tre_play_dragon, Texture.class);
        load(tre_play_circle, Texture.class);
        load(TEXTURE_play_arrow, Texture.class);

        load(tre_common_background, Texture.class);
        load(tre_common_popup_bg, Texture.class);
        load(tre_common_popup_bg2, Texture.class);
        load(tre_common_popup_bt_ok, Texture.class);

        load(TEXTURE_play_review_rate, Texture.class);
        load(TEXTURE_play_review_notnow, Texture.class);

        //tutorial
        load(TEXTURE_tutorial_bg, Texture.class);
        load(TEXTURE_tutorial_hand, Texture.class);

        //unblock
        load(tre_play_bt_home, Texture.class);
        load(tre_play_bt_pause, Texture.class);
        load(tre_play_header, Texture.class);
        load(tre_play_bt_video, Texture.class);
        load(tre_play_bt_previous, Texture.class);
        load(tre_play_bt_reset, Texture.class);
        load(tre_play_bt_hint, Texture.class);

        load(tre_play_block1, Texture.class);
        load(tre_play_block2, Texture.class);
        load(tre_play_block3, Texture.class);
        load(tre_play_block4, Texture.class);
        load(tre_play_block5, Texture.class);

        load(tre_play_bg_tile, Texture.class);
        load(tre_play_bg_tile2, Texture.class);

        //ageofbuilding
        load(tre_ageofbuilding_bg, Texture.class);
        load(tre_ageofbuilding_bt_home, Texture.class);
        load(tre_ageofbuilding_bt_pause, Texture.class);
        load(tre_ageofbuilding_bt_reset, Texture.class);
        load(tre_ageofbuilding_bt_tutorial, Texture.class);
        load(tre_ageofbuilding_bt_video, Texture.class);
        load(tre_ageofbuilding_tutorial_guide, Texture.class);
        load(tre_ageofbuilding_bt_tutorial_ok, Texture.class);
        load(tre_ageofbuilding_floor, Texture.class);
        load(tre_ageofbuilding_build0, Texture.class);
        load(tre_ageofbuilding_build1, Texture.class);
        load(tre_ageofbuilding_build2, Texture.class);
        load(tre_ageofbuilding_build3, Texture.class);
        load(tre_ageofbuilding_build4, Texture.class);
        load(tre_ageofbuilding_build5, Texture.class);
        load(tre_ageofbuilding_build6, Texture.class);
        load(tre_ageofbuilding_build7, Texture.class);
        load(tre_ageofbuilding_build8, Texture.class);
        load(tre_ageofbuilding_build9, Texture.class);
        load(tre_ageofbuilding_build10, Texture.class);

        load(tre_twozero_tutorial_guide, Texture.class);

        //fill
        load(tre_fill_play_cell_bg, Texture.class);
        //ordering
        load(tre_ordering_play_cell_bg, Texture.class);
    }

    /**
     * Queues the background track as Music, which libGDX streams from the file, and every effect
     * as Sound, which it decodes fully into memory. The catch is empty, so if a load throws the
     * method ends silently and the sounds after it are never queued.
     */
    private void loadSound(){
        try
        {
            load(SOUND_MUSIC, Music.class);
            load(SOUND_CLICK, Sound.class);
            load(SOUND_RUN, Sound.class);
            load(SOUND_WIN, Sound.class);
            load(SOUND_OVER, Sound.class);
            // This is the same path as SOUND_OVER on the line above, queued again with the same
            // type. The manager accepts that and ends up holding two references to hitover.mp3.
            load(SOUND_HIT, Sound.class);
            load(SOUND_GAMEOVER, Sound.class);
            load(SOUND_SLIDE, Sound.class);
            load(SOUND_ADD, Sound.class);
            load(SOUND_SHOWSTAR, Sound.class);
        }
        catch (Exception e){

        }
    }

    /**
     * Looks the path up as a Texture. The manager throws a GdxRuntimeException if the path has not
     * finished loading or is held under another type. The texture belongs to the manager, so
     * release it through unload or reset(), not by disposing it directly.
     */
    public Texture getTexture(String name){
        return get(name, Texture.class);
    }

    /**
     * With no parameters, libGDX's skin loader also queues a texture atlas at the same path with
     * .atlas in place of .json. The skin is built only after that atlas has loaded.
     */
    private void loadSkin(){
        load("images/menu_btsheet_atlat.json", Skin.class);
    }

    /**
     * This must use exactly the literal path that loadSkin queued, because get looks the skin up
     * by that string.
     */
    public Skin getSkin(){
        return get("images/menu_btsheet_atlat.json", Skin.class);
    }

    /**
     * Only SOUND_MUSIC is held as Music, so any other path here throws. playMusic is the caller
     * that fills mMusic through it.
     */
    public Music getMusic(String name){
        return get(name, Music.class);
    }

    /**
     * Works for any path queued as Sound that has finished loading. SOUND_HIT and SOUND_OVER
     * return the same object.
     */
    public Sound getSound(String name){
        return get(name, Sound.class);
    }

    /**
     * Receives 0.0f when sounds become muted and 1.0f when they are unmuted.
     */
    private static void setVolumeForAllSounds(float volume) {
    }

    /**
     * Because this is static it goes through getInstance(). Called before any other access, it
     * builds the manager and queues all start-up assets as a side effect.
     */
    public static boolean isSoundMuted() {
        return getInstance().mSoundsMuted;
    }

    /**
     * Stores the flag on the current instance, then passes the matching volume on. The flag lives
     * on the instance, so it goes back to false after reset().
     */
    public static void setSoundMuted(boolean muted) {
        getInstance().mSoundsMuted = muted;
        setVolumeForAllSounds(getInstance().mSoundsMuted ? 0.0f : 1.0f);
    }

    /**
     * Flips the flag and returns the new value, where true means sounds are now muted. For
     * example, from the default false, one call returns true and a second returns false.
     */
    public static boolean toggleSoundMuted() {
        getInstance().mSoundsMuted = !getInstance().mSoundsMuted;
        setVolumeForAllSounds(getInstance().mSoundsMuted ? 0.0f : 1.0f);
        return getInstance().mSoundsMuted;
    }

    /**
     * This is an instance method that still reads through getInstance(). A reference kept from
     * before reset() therefore reports the new manager's flag, not its own.
     */
    public boolean isMusicMuted() {
        return getInstance().mMusicMuted;
    }

    /**
     * If playMusic has not yet created mMusic, this only stores the flag, and playMusic respects
     * it later.
     */
    public void setMusicMuted(boolean muted) {
        getInstance().mMusicMuted = muted;
        if (mMusic == null)
            return;

        // pause keeps the track's position, so unmuting with play continues from where it stopped
        // instead of starting over.
        if (getInstance().mMusicMuted)
            mMusic.pause();
        else
            mMusic.play();
    }

    /**
     * Flips the flag, pauses or plays the track to match, and returns the new value, where true
     * means muted. For example, when unmuted and playing, one call pauses and returns true. The
     * next call resumes from the same point and returns false.
     */
    public boolean toggleMusicMuted() {
        getInstance().mMusicMuted = !getInstance().mMusicMuted;

        if (getInstance().mMusicMuted)
            mMusic.pause();
        else
            mMusic.play();

        return getInstance().mMusicMuted;
    }

    /**
     * When the track already exists, this plays it only if unmuted and not already playing, so
     * repeated calls never restart a running track. On the first call it fetches SOUND_MUSIC from
     * the manager, which throws unless loading has finished, and turns on looping before any play.
     * For example, with music muted, the first call sets mMusic and looping but does not play. A
     * later setMusicMuted(false) starts the track.
     */
    public void playMusic() {
        if (mMusic != null) {
            if (!isMusicMuted() && !mMusic.isPlaying())
                mMusic.play();
        } else {
            // Stored in the static field so later calls and the static volume methods all reach
            // this same Music object.
            mMusic = getMusic(SOUND_MUSIC);
            mMusic.setLooping(true);
            if (!isMusicMuted() && !mMusic.isPlaying())
                mMusic.play();
        }
    }

    /**
     * Leaves the mute flag untouched, so a later resumeMusic plays again unless music was muted.
     * Anything pause throws is swallowed.
     */
    public void pauseMusic(){
        try {
            if(mMusic!=null){
                mMusic.pause();
            }
        }
        catch (Exception e){

        }
    }
    /**
     * Plays only when music is not muted, so a pause and resume pair never overrides the mute
     * flag. Music.play resumes from the paused position, or restarts a stream that has finished.
     */
    public void resumeMusic(){
        if(!isMusicMuted()){
            mMusic.play();
        }
    }


    /**
     * Reads the volume straight from the track, on libGDX's 0 to 1 scale. The value is not stored
     * here, so a volume set before reset() is lost with the old track.
     */
    public static float getMusicVolume() {
        return mMusic.getVolume();
    }

    /**
     * Takes a value from 0, silent, to 1, full. It changes loudness without touching the mute
     * flag, which works by pausing instead.
     */
    public static void setMusicVolume(float v) {
        mMusic.setVolume(v);
    }

    /**
     * The next getInstance() builds a fresh manager and queues everything again. The old manager
     * is disposed with everything it loaded, the music track with it.
     */
    public static void reset() {
        if (instance != null) {
            // dispose unloads every asset the manager holds, whatever its reference count, and
            // clears anything still queued.
            instance.dispose();
        }
        // Clearing the field after dispose stops getInstance() from handing out the disposed
        // manager.
        instance = null;
        // Clearing the track stops playMusic and the volume methods from reaching a Music object
        // that belonged to the disposed manager. The next playMusic fetches a fresh one.
        mMusic = null;
    }

    /**
     * Creates the manager on first use, which queues the start-up set. The constructor only
     * queues, so get calls on the returned instance work only after its loading has been driven to
     * completion. After reset() the next call builds a new manager, with default flags, and queues
     * everything again.
     */
    public static CoreAssets getInstance() {
        if (instance == null) {
            instance = new CoreAssets();
        }

        return instance;
    }
}
