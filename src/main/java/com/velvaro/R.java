package com.velvaro;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int erAgeCheck = 2131492910;
        public static final int erAgeCheckFailMessage = 2131492911;
        public static final int erAgeCheckFailTitle = 2131492912;
        public static final int erAudioPermissionDetail = 2131492913;
        public static final int erAudioPermissionRequired = 2131492914;
        public static final int erBoringLegalBit = 2131492915;
        public static final int erCameraPermissionDetail = 2131492916;
        public static final int erCameraPermissionRequired = 2131492917;
        public static final int erCancel = 2131492918;
        public static final int erCountry = 2131492919;
        public static final int erDateOfBirth = 2131492920;
        public static final int erDevicePermissionsFail = 2131492921;
        public static final int erDownloadingLabel = 2131492922;
        public static final int erExternalStoragePermissionDetail = 2131492923;
        public static final int erExternalStoragePermissionRequired = 2131492924;
        public static final int erFileNotSupported = 2131492925;
        public static final int erFreeSpaceRequest = 2131492926;
        public static final int erInvalidURL = 2131492927;
        public static final int erLegalText = 2131492928;
        public static final int erMediaSaved = 2131492929;
        public static final int erNonUS = 2131492930;
        public static final int erNotSet = 2131492931;
        public static final int erOK = 2131492932;
        public static final int erOver13 = 2131492933;
        public static final int erOver15 = 2131492934;
        public static final int erOver16 = 2131492935;
        public static final int erOver18 = 2131492936;
        public static final int erOver21 = 2131492937;
        public static final int erPhotoInGallery = 2131492938;
        public static final int erPleaseCheckWifi = 2131492939;
        public static final int erRetry = 2131492940;
        public static final int erSaveButton = 2131492941;
        public static final int erSavedLabel = 2131492942;
        public static final int erSaving = 2131492943;
        public static final int erShareButton = 2131492944;
        public static final int erShareGifUsing = 2131492945;
        public static final int erShareImageUsing = 2131492946;
        public static final int erUS = 2131492947;
        public static final int erUnableToDownload = 2131492948;
        public static final int erUnableToSave = 2131492949;
        public static final int erUnder13 = 2131492950;
        public static final int erUnsupportedFile = 2131492951;
        public static final int erValueNotURL = 2131492952;
    }

    public static final class layout {
        private layout() {
        }

        public static final int eractivity = 2131296284;
        public static final int eragecheck = 2131296285;
        public static final int erbaseactivity = 2131296286;
        public static final int ercountrypicker = 2131296287;
        public static final int ercountryrow = 2131296288;
        public static final int erhistoryfragment = 2131296289;
        public static final int erhistorylistview = 2131296290;
        public static final int erhowtoview = 2131296291;
        public static final int erpermissionsactivity = 2131296292;
        public static final int ersavetodevice = 2131296293;
        public static final int erscenegraph = 2131296294;
        public static final int ersnapshot = 2131296295;
        public static final int ervideoview = 2131296296;
    }

    public static final class id {
        private id() {
        }

        public static final int LinearLayout1 = 2131165184;
        public static final int RelativeLayout1 = 2131165185;
        public static final int TextView01 = 2131165186;
        public static final int erActionBar = 2131165237;
        public static final int erAgeDatePicker = 2131165238;
        public static final int erArView = 2131165239;
        public static final int erBaseActivityFragment = 2131165240;
        public static final int erBaseActivityTitle = 2131165241;
        public static final int erCameraAccessDeniedText = 2131165242;
        public static final int erCountryButton = 2131165243;
        public static final int erFavorite = 2131165244;
        public static final int erFragmentContainer = 2131165245;
        public static final int erGif = 2131165246;
        public static final int erHistory = 2131165247;
        public static final int erHistoryFragmentPager = 2131165248;
        public static final int erHistoryFrameView = 2131165249;
        public static final int erHistoryIcon = 2131165250;
        public static final int erHistoryTitle = 2131165251;
        public static final int erHowToViewPager = 2131165252;
        public static final int erInfo = 2131165253;
        public static final int erLeftButton = 2131165254;
        public static final int erOverlay = 2131165255;
        public static final int erOverlayBox = 2131165256;
        public static final int erOverlayDismissButton = 2131165257;
        public static final int erOverlayText = 2131165258;
        public static final int erPermissionCancelButton = 2131165259;
        public static final int erPermissionDenied = 2131165260;
        public static final int erPermissionProgressBar = 2131165261;
        public static final int erPermissionRetryButton = 2131165262;
        public static final int erPermissionTrying = 2131165263;
        public static final int erPermissionsDetail = 2131165264;
        public static final int erPermissionsRelativeLayout = 2131165265;
        public static final int erPhoto = 2131165266;
        public static final int erRescan = 2131165267;
        public static final int erSaveButton = 2131165268;
        public static final int erSaveButtonLayout = 2131165269;
        public static final int erSaveLabel = 2131165270;
        public static final int erSaveProgress = 2131165271;
        public static final int erSaved = 2131165272;
        public static final int erShareButton = 2131165273;
        public static final int erShareChildView = 2131165274;
        public static final int erSharePleaseWait = 2131165275;
        public static final int erShareProgressBar = 2131165276;
        public static final int erShareProgressBarHolder = 2131165277;
        public static final int erShareProgressCircle = 2131165278;
        public static final int erShareRelative = 2131165279;
        public static final int erSwitchCamera = 2131165280;
        public static final int erToolbar = 2131165281;
        public static final int erToolbarClose = 2131165282;
        public static final int erToolbarOpen = 2131165283;
        public static final int erToolbarSeparator = 2131165284;
        public static final int erTorch = 2131165285;
        public static final int erVideoProgress = 2131165286;
        public static final int erVideoView = 2131165287;
        public static final int erZapButton = 2131165288;
        public static final int er_country_picker_listview = 2131165289;
        public static final int er_country_row_title = 2131165290;
        public static final int eragecheckscrollview = 2131165291;
        public static final int tab1 = 2131165372;
        public static final int textView1 = 2131165380;
        public static final int textView2 = 2131165381;
        public static final int textView3 = 2131165382;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int erbackbutton = 2131099715;
        public static final int erfavorite = 2131099716;
        public static final int erfavoriteon = 2131099717;
        public static final int ergenericbutton = 2131099718;
        public static final int ergif = 2131099719;
        public static final int erhistorybutton = 2131099720;
        public static final int ericonloading = 2131099721;
        public static final int ericonrounding = 2131099722;
        public static final int erinfo = 2131099723;
        public static final int erinfopage1 = 2131099724;
        public static final int erinfopage2 = 2131099725;
        public static final int erinfopage3 = 2131099726;
        public static final int erphoto = 2131099727;
        public static final int errescan = 2131099728;
        public static final int errescandisabled = 2131099729;
        public static final int errescanenabled = 2131099730;
        public static final int erswitchcamera = 2131099731;
        public static final int ertoolbarbackground = 2131099732;
        public static final int ertoolbarclose = 2131099733;
        public static final int ertoolbaropen = 2131099734;
        public static final int ertoolbarscale = 2131099735;
        public static final int ertorch = 2131099736;
        public static final int erzapbuttonsmall = 2131099737;
    }

    public static final class xml {
        private xml() {
        }

        public static final int provider_paths = 2131689472;
    }
}
