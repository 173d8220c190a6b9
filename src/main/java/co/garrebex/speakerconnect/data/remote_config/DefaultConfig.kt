package co.garrebex.speakerconnect.data.remote_config

// Default values for the remote config keys.
val defaultConfigs: Map<String, Any> = mapOf(
    "product_ids" to
            """
        {
  "subscriptions": [
    "speakerconnect.sub.weekly",
    "speakerconnect.sub.monthly",
    "speakerconnect.sub.yearly"
  ],
  "iaps": [
    "speakerconnect.lifetime"
  ]
}
        """.trimIndent(),
    "subscription_items" to """
[
  {
    "id": "weekly",
    "productId": "speakerconnect.sub.weekly",
    "name": "Start My Free Trial",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "trialText": "{daytrial}-day free trial",
    "order": 0,
    "isActive": false,
    "isHighlighted": true
  },
  {
    "id": "monthly",
    "productId": "speakerconnect.sub.monthly",
    "name": "Start My Free Trial",
    "subName": "",
    "discount": 0,
    "dayTrial": 3,
    "trialText": "{daytrial}-day free trial",
    "order": 0,
    "isActive": true,
    "isHighlighted": true,
    "buttonText": "Get 1 month for {price}",
    "promotionText": "{daytrial} day-free trial"
  },
  {
    "id": "yearly",
    "productId": "speakerconnect.sub.yearly",
    "name": "1 Year",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "order": 1,
    "isActive": true,
    "isHighlighted": false,
    "buttonText": "Get 1 year for {price}"
  },
  {
    "id": "lifetime",
    "productId": "speakerconnect.lifetime",
    "name": "Lifetime",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "order": 1,
    "isActive": true,
    "isHighlighted": false,
    "buttonText": "Get lifetime for {price}"
  }
]""".trimIndent(),
    "intro_subscription_items" to """
[
    {
      "id": "weekly",
      "productId": "speakerconnect.sub.weekly",
      "name": "Start My Free Trial",
      "subName": "",
      "discount": 0,
      "dayTrial": 0,
      "trialText": "Try {daytrial} days for free. Then {price}/week",
      "order": 0,
      "isActive": false,
      "isHighlighted": true
    },
    {
      "id": "monthly",
      "productId": "speakerconnect.sub.monthly",
      "name": "1 Month",
      "subName": "",
      "discount": 0,
      "dayTrial": 3,
      "trialText": "{daytrial} day-free trial",
      "order": 0,
      "isActive": true,
      "isHighlighted": true,
      "buttonText": "Get 1 month for {price}",
      "promotionText": "Get 1 month for {price}"
    },
    {
      "id": "yearly",
      "productId": "speakerconnect.sub.yearly",
      "name": "1 Year",
      "subName": "",
      "discount": 0,
      "dayTrial": 0,
      "order": 1,
      "isActive": true,
      "isHighlighted": false,
      "buttonText": "Get 1 year for {price}"
    }
  ]""".trimIndent(),
    "adjust_tokens" to """
{
    "ad_interstitial_impression": "d1ighj",
    "restore_success": "3dt3yi",
    "ad_open_impression": "rn87zt",
    "ad_banner_request": "s3jhho",
    "ad_interstitial_revenue": "kpxhhc",
    "ad_native_impression": "l0vy3y",
    "ad_rewarded_request": "w25bwx",
    "ad_did_earn_reward": "b4273o",
    "ad_native_revenue": "87ztpo",
    "ad_open_request": "gftxzk",
    "purchase_fail": "y6xlkr",
    "purchase_success_onetime": "5cn7cl",
    "ad_native_request": "gh42m4",
    "ad_interstitial_request": "ccfk63",
    "purchase_start": "wwqm25",
    "ad_open_revenue": "t3eozg",
    "purchase_success_total": "orgfeg",
    "ad_rewarded_revenue": "5w0nh3",
    "purchase_cancel": "rq15gc",
    "restore_failed": "7sfovg",
    "ad_banner_revenue": "euq7d2",
    "ad_rewarded_impression": "pcs5py",
    "ad_banner_impression": "ct00k8"
  }""".trimIndent(), "subscription_video_items" to """
[
  {
    "id": "weekly",
    "productId": "speakerconnect.sub.weekly",
    "name": "Start My Free Trial",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "trialText": "{daytrial}-day free trial",
    "order": 0,
    "isActive": false,
    "isHighlighted": true
  },
  {
    "id": "monthly",
    "productId": "speakerconnect.sub.monthly",
    "name": "Start My Free Trial",
    "subName": "",
    "discount": 0,
    "dayTrial": 3,
    "trialText": "{daytrial}-day free trial",
    "order": 0,
    "isActive": true,
    "isHighlighted": true,
    "buttonText": "Get 1 month for {price}",
    "promotionText": "{daytrial} day-free trial"
  },
  {
    "id": "yearly",
    "productId": "speakerconnect.sub.yearly",
    "name": "1 Year",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "order": 1,
    "isActive": true,
    "isHighlighted": false,
    "buttonText": "Get 1 year for {price}"
  },
  {
    "id": "lifetime",
    "productId": "speakerconnect.lifetime",
    "name": "Lifetime",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "order": 1,
    "isActive": true,
    "isHighlighted": false,
    "buttonText": "Get lifetime for {price}"
  }
]""".trimIndent(), "subscription_video_offer_items" to """
[
  {
    "id": "weekly",
    "productId": "speakerconnect.sub.weekly",
    "name": "Start My Free Trial",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "trialText": "{daytrial}-day free trial",
    "order": 0,
    "isActive": false,
    "isHighlighted": true
  },
  {
    "id": "monthly",
    "productId": "speakerconnect.sub.monthly",
    "name": "Start My Free Trial",
    "subName": "",
    "discount": 0,
    "dayTrial": 3,
    "trialText": "{daytrial}-day free trial",
    "order": 0,
    "isActive": true,
    "isHighlighted": true,
    "buttonText": "Get 1 month for {price}",
    "promotionText": "{daytrial} day-free trial"
  },
  {
    "id": "yearly",
    "productId": "speakerconnect.sub.yearly",
    "name": "1 Year",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "order": 1,
    "isActive": true,
    "isHighlighted": false,
    "buttonText": "Get 1 year for {price}"
  },
  {
    "id": "lifetime",
    "productId": "speakerconnect.lifetime",
    "name": "Lifetime",
    "subName": "",
    "discount": 0,
    "dayTrial": 0,
    "order": 1,
    "isActive": true,
    "isHighlighted": false,
    "buttonText": "Get lifetime for {price}"
  }
]""".trimIndent(),
    "limit_interestitial_ad" to """
{
    "limit_songs_pressed": 3,
    "limit_bottom_tab": 4,
    "limit_music_option_action": 5,
    "limit_music_panel_controller": 4,
    "limit_music_page_controller": 5,
    "limit_search_top_tab": 5,
    "limit_music_create": 5,
    "limit_reward_ads": 5,
    "limit_item_search_pressed":3,
    "limit_click_all": 3
}""".trimIndent(),
    "limit_usage" to """
{
    "create_library_session": 2,
    "create_library_date": 5,
    "cast_songs_session": 3,
    "cast_songs_date": 6
}""".trimIndent(),
    "playlist_home" to """
      {
  "title": "Car Drive vibes",
  "musics": [
    "GCdwKhTtNNw",
    "DaflEXMjCjs",
    "BX0lKSa_PTk",
    "TnC6jg5tSVc",
    "GKQVUd-N5Ys",
    "YDkoqK638Do",
    "dX3k_QDnzHE",
    "_VXUiAJi5KY",
    "WxYgXmZ9xh8",
    "07fhkAoCnig",
    "lXYq9ImJIN8",
    "1OZnXQQPBU0",
    "SsKT0s5J8ko",
    "5x-d3pabd5o"
  ]
}""".trimIndent(),
    "session_time" to """
    [
  {
    "name": "Morning Booster",
    "titles": [
      "Morning Mood Lifters",
      "Energetic Morning Tunes",
      "Happy Morning Hits",
      "Morning Smile Boost",
      "Sunny Morning Jams",
      "Morning Bliss Beats",
      "Morning Melodic Magic",
      "Mornings Made Melodic",
      "Sun-Kissed Pop Mornings",
      "Dawn's Dynamic Playlist",
      "Upbeat Sunrise Serenades",
      "Elevate Your A.M.",
      "Golden Hour Grooves",
      "Lively Sunrise Sounds",
      "Radiant Dawn Revival",
      "Early Light Escapade",
      "Mellow Morning Radiance",
      "Sunlit Sonic Soiree",
      "Morning Glory Melodies",
      "Crisp A.M. Cadence"
    ],
    "time": "04:00-10:59",
    "playlists": [
      "RDCLAK5uy_mfdqvCAl8wodlx2P2_Ai2gNkiRDAufkkI",
      "RDCLAK5uy_kskrFUGb5Tnz3-x4wyK9Q5j8RgfwQvq4k"
    ]
  },
  {
    "name": "Midday Vibes",
    "titles": [
      "Midday Motivation Mix",
      "Workday Revive",
      "Work-Friendly Pop Classics",
      "Office Afternoon Acoustics",
      "Energize Your Day",
      "Midday Melodic Break",
      "Desk Beats Delight",
      "Work Mode Harmonies",
      "Cubicle Chillout",
      "Afternoon Productivity Boost",
      "Noontime Harmony",
      "Workday Groovebox",
      "Office Serenity Sounds",
      "Midday Melodies Mix",
      "Desk Downtime Delights",
      "Elevate Your Afternoon",
      "Workspace Rhythms",
      "Post-Lunch Playlist",
      "Office Oasis Tunes",
      "Midday Inspiration Beats"
    ],
    "time": "11:00-17:59",
    "playlists": [
      "PLKUA473MWUv2jmkqIxzQR3YL4kuPArj4G",
      "PLcirGkCPmbmFeQ1sm4wFciF03D_EroIfr",
      "PLQdvnqO3sG7KEZUHJraRQX2hz9Ezglyr_",
      "PL28dU8Qmugj3K7QJmHarV9nt9vBWh9bY"
    ]
  },
  {
    "name": "Night Chill",
    "titles": [
      "Night Chill",
      "Night Vibes",
      "Ghibli Lofi Dreams",
      "Lofi Ghibli Whispers",
      "Ghibli Chillwave",
      "Lofi Spirited Away",
      "Lofi Tunes from Ghibli",
      "Ghibli Lofi Magic",
      "Lofi Castle in the Sky",
      "Ghibli's Lofi Hideaway",
      "Lofi Tales of Ghibli",
      "Lofi Nightcap",
      "Midnight Lofi Grooves",
      "Soothing Lofi Serenades",
      "Lofi Dreamscape",
      "Moonlit Lofi Bliss",
      "Nocturnal Lofi Soundscapes",
      "Chilled Night Echoes",
      "Lofi Nightfall",
      "Starry Sky Lofi"
    ],
    "time": "18:00-03:59",
    "playlists": [
      "PLjKI5ONdAyGS01UfxE2alDJZ-ffOFPM73",
      "PL6fhs6TSspZv0F0YgsG-p7Mn189CU2XKS"
    ]
  }
]""".trimIndent(),  "playlist_homes" to """[{"name":"Deep Work","titles":["Productivity Pulse","Mindful Work","Flow State Beats","Concentration Station","Taskmaster Tunes","Zen Zone","Work Mode Melodies","Study Grooves","Zenith Sounds","Cerebral Cadence","Autumnal Nordic Notes","Summer in Nordland","Springtime","Nordic Echoes","Seasons of Nordland","Nordic Spring Awakening","Serenity Groove","Cognitive Cadence","Harmonious Productivity","Tranquil Workday","Inspired Concentration"],"playlists":["PLOzlQzU-yr65nTKt7tEbHBnnd0AiGJoqZ","OLAK5uy_k_9GTIBWrbUUKBH6HuXEUmnXe2noCKKos","OLAK5uy_nRmVvXUwCa02VLQ9_OnDEcXzyVZuowI2w","OLAK5uy_mwtiWkQWbZhTdW3vmGB9quK0eauHDiOp4"],"status":true,"priority":2},{"name":"Haloween Playlist","titles":["Haunted Grrrrrl Halloween"],"playlists":["RDCLAK5uy_mbRxww-qQ2IWXuqlWZqWy1h4gQNmB8IPQ","RDCLAK5uy_kstvYUJqbrK14O9PMJD798OugQcy0asSE"],"status":true,"priority":1}]""" , "new_unit_id_ads" to """
{
    "BANNER_AD_UNIT_ID_ANDROID": "YOUR_BANNER_AD_UNIT_ID",
    "NATIVE_AD_UNIT_ID_ANDROID": "YOUR_NATIVE_AD_UNIT_ID",
    "INTERSTITIAL_AD_UNIT_ID": [
        "YOUR_INTERSTITIAL_AD_UNIT_ID"
    ],
    "REWARD_AD_UNIT_ID_ANDROID": [
        "YOUR_REWARD_AD_UNIT_ID"
    ],
    "AD_APP_ID_ANDROID": "YOUR_AD_APP_ID",
    "APP_OPEN_AD_UNIT_ID_ANDROID": [
        "YOUR_APP_OPEN_AD_UNIT_ID_1",
        "YOUR_APP_OPEN_AD_UNIT_ID_2",
        "YOUR_APP_OPEN_AD_UNIT_ID_3"
    ]
}""".trimIndent(),
    "offer_subscription_items" to """
[
  {
    "id": "weekly",
    "productId": "speakerconnect.sub.weekly",
    "discount": 0,
    "dayTrial": 3,
    "trialText": "{daytrial}-day free trial",
    "buttonText": "Start free trial",
    "isActive": false
  },
  {
    "id": "monthly",
    "productId": "speakerconnect.sub.monthly",
    "discount": 0,
    "dayTrial": 3,
    "trialText": "{daytrial}-days free trial",
    "isActive": true,
    "buttonText": "Start free trial"
  },
  {
    "id": "yearly",
    "productId": "speakerconnect.sub.yearly",
    "discount": 0,
    "dayTrial": 0,
    "isActive": true,
    "trialText": "{daytrial}-days free trial",
    "buttonText": "Get 1 year for {price}"
  },
  {
    "id": "lifetime",
    "productId": "speakerconnect.lifetime",
    "discount": 0,
    "dayTrial": 0,
    "isActive": true,
    "trialText": "{daytrial}-days free trial",
    "buttonText": "Get lifetime for {price}"
  }
]""".trimIndent(), "config_ytlink_play" to """{ "format":"mp4", "quality":"1080p" }""",
    "show_ads_close_subs" to """
{
  "intro_subs": true,
  "other_subs": 2
}""".trimIndent(), "enable_ad_consent" to "true",  "switch_new_intro" to "true", "new_intro_subscription" to "true" , "ad_flow_old_ver" to "false", "add_to_query_limit" to "5"
)
