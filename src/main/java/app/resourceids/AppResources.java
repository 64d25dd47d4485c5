/*
 * Holds integer resource IDs for styled dialogs, grouped by kind into nested holder classes:
 * attributes, colors, view IDs, layouts and styles. Each holder is only a set of compile-time
 * constants with no behavior. StyleableAttrs ties them together. Its two arrays list attribute IDs
 * from DialogAttrs. Its index constants give the zero-based position of each attribute in those
 * arrays, so DialogStyle[DialogStyle_x] is the ID of attribute x.
 */
package app.resourceids;

public final class AppResources {

	/**
	 * Attribute IDs sharing the upper bits 0x7f01. Each one is listed in exactly one of the
	 * StyleableAttrs arrays: nine are in DialogStyle, and sdlDialogStyle alone is in
	 * StyledDialogs.
	 */
	public static final class DialogAttrs {
		public static final int dialogBackground = 0x7f01001c;
		public static final int sdlDialogStyle = 0x7f01001b;
		public static final int messageTextColor = 0x7f01001f;
		public static final int titleTextColor = 0x7f01001d;
		public static final int buttonTextColor = 0x7f010020;
		public static final int buttonBackgroundColorNormal = 0x7f010022;
		public static final int buttonBackgroundColorFocused = 0x7f010024;
		public static final int buttonSeparatorColor = 0x7f010021;
		public static final int buttonBackgroundColorPressed = 0x7f010023;
		public static final int titleSeparatorColor = 0x7f01001e;
	}


	/**
	 * Color IDs in dark and light pairs for the same eight dialog parts: message text, title text,
	 * title separator, button text, button separator, and the normal, pressed and focused button
	 * backgrounds. Dark entries take the low parts 0x0000 to 0x0007 and light ones take 0x0008 to
	 * 0x000f.
	 */
	public static final class DialogColors {
		public static final int sdl_message_text_light = 0x7f080008;
		public static final int sdl_title_text_dark = 0x7f080001;
		public static final int sdl_message_text_dark = 0x7f080000;
		public static final int sdl_button_text_light = 0x7f08000b;
		public static final int sdl_title_text_light = 0x7f080009;
		public static final int sdl_title_separator_dark = 0x7f080002;
		public static final int sdl_button_separator_dark = 0x7f080007;
		public static final int sdl_button_focused_light = 0x7f08000e;
		public static final int sdl_button_normal_dark = 0x7f080004;
		public static final int sdl_button_focused_dark = 0x7f080006;
		public static final int sdl_button_pressed_dark = 0x7f080005;
		public static final int sdl_title_separator_light = 0x7f08000a;
		public static final int sdl_button_text_dark = 0x7f080003;
		public static final int sdl_button_pressed_light = 0x7f08000d;
		public static final int sdl_button_separator_light = 0x7f08000f;
		public static final int sdl_button_normal_light = 0x7f08000c;
	}

	/**
	 * View IDs sharing the upper bits 0x7f0a, with one distinct low part per name from 0x000f to
	 * 0x001d, so no two names resolve to the same view.
	 */
	public static final class DialogIds {
		public static final int sdl__progress = 0x7f0a001a;
		public static final int sdl__content = 0x7f0a001d;
		public static final int dialog_horizontal_separator = 0x7f0a0010;
		public static final int dialog_button_separator = 0x7f0a0012;
		public static final int sdl__custom = 0x7f0a0014;
		public static final int sdl__listview = 0x7f0a0016;
		public static final int dialog_button_panel = 0x7f0a0011;
		public static final int sdl__datepicker = 0x7f0a0015;
		public static final int sdl__titleDivider = 0x7f0a001c;
		public static final int sdl__contentPanel = 0x7f0a0017;
		public static final int sdl__message = 0x7f0a0018;
		public static final int sdl__progressPanel = 0x7f0a0019;
		public static final int sdl__title = 0x7f0a001b;
		public static final int sdl__customPanel = 0x7f0a0013;
		public static final int sdl__button_panel = 0x7f0a000f;
	}


	/**
	 * Layout IDs from 0x7f030005 to 0x7f03000d, one per dialog part: title, message, list, date
	 * picker, progress, custom content, button, button panel and button separator.
	 */
	public static final class DialogLayouts {
		public static final int dialog_part_progress = 0x7f03000c;
		public static final int dialog_part_message = 0x7f03000b;
		public static final int dialog_part_datepicker = 0x7f030009;
		public static final int dialog_part_title = 0x7f03000d;
		public static final int dialog_part_list = 0x7f03000a;
		public static final int dialog_part_custom = 0x7f030008;
		public static final int dialog_part_button = 0x7f030005;
		public static final int dialog_part_button_panel = 0x7f030006;
		public static final int dialog_part_button_separator = 0x7f030007;
	}

	/**
	 * Style IDs sharing the upper bits 0x7f07, with one distinct low part per name, covering every
	 * value from 0x0003 to 0x0016.
	 */
	public static final class DialogStyles {
		public static final int SDL_Group = 0x7f070007;
		public static final int DialogStyleDark = 0x7f070005;
		public static final int SDL_TextView_Message = 0x7f070014;
		public static final int SDL_Group_Wrap = 0x7f07000c;
		public static final int SDL_TextView_Title = 0x7f070015;
		public static final int SDL_Dialog = 0x7f070004;
		public static final int SDL_HorizontalSeparator = 0x7f07000d;
		public static final int SDL_ButtonSeparator = 0x7f07000e;
		public static final int SDL_ListView = 0x7f070012;
		public static final int DialogStyleLight = 0x7f070006;
		public static final int SDL_DatePicker = 0x7f070011;
		public static final int SDL_Group_Horizontal = 0x7f07000a;
		public static final int SDL = 0x7f070003;
		public static final int SDL_Button = 0x7f070010;
		public static final int SDL_Group_Horizontal_ButtonPanel = 0x7f07000b;
		public static final int SDL_TextView = 0x7f070013;
		public static final int SDL_Progress = 0x7f070016;
		public static final int SDL_Group_ButtonPanel = 0x7f070008;
		public static final int SDL_Group_Content = 0x7f070009;
		public static final int SDL_TitleSeparator = 0x7f07000f;
	}

	/**
	 * Each DialogStyle_* value is a position in DialogStyle. For example,
	 * DialogStyle_buttonTextColor is 4 and DialogStyle[4] is DialogAttrs.buttonTextColor.
	 * StyledDialogs_sdlDialogStyle is 0 and indexes the one-entry StyledDialogs array.
	 */
	public static final class StyleableAttrs {
		public static final int DialogStyle_buttonBackgroundColorNormal = 0x6;
		public static final int DialogStyle_buttonTextColor = 0x4;
		public static final int DialogStyle_messageTextColor = 0x3;
		public static final int StyledDialogs_sdlDialogStyle = 0x0;
		public static final int DialogStyle_buttonBackgroundColorFocused = 0x8;
		public static final int DialogStyle_titleTextColor = 0x1;
		public static final int DialogStyle_titleSeparatorColor = 0x2;
		public static final int DialogStyle_buttonBackgroundColorPressed = 0x7;
		/**
		 * Holds nine attribute IDs, filled in the static block below, so every DialogStyle_* index
		 * must stay in the range 0 through 8.
		 */
		public static final int[] DialogStyle;
		public static final int DialogStyle_dialogBackground = 0x0;
		public static final int[] StyledDialogs;
		public static final int DialogStyle_buttonSeparatorColor = 0x5;
		
		static {
			// Ascending IDs 0x7f01001c to 0x7f010024; reordering breaks every DialogStyle_*
			// index.
			DialogStyle = new int[] {
				DialogAttrs.dialogBackground, DialogAttrs.titleTextColor, DialogAttrs.titleSeparatorColor,
				DialogAttrs.messageTextColor, DialogAttrs.buttonTextColor, DialogAttrs.buttonSeparatorColor,
				DialogAttrs.buttonBackgroundColorNormal, DialogAttrs.buttonBackgroundColorPressed,
				DialogAttrs.buttonBackgroundColorFocused
			};
			
			// A single entry, so StyledDialogs_sdlDialogStyle must stay 0.
			StyledDialogs = new int[] {
				DialogAttrs.sdlDialogStyle
			};
		}
	}

}
