-- Sample data for the app. Build: sqlite3 book1.db < book1.sql
-- Index rows: matn = 'null', menu = a decimal string. Lecture rows: menu = index menu x 10.
-- Audio and video addresses point nowhere real; tests serve their own.
CREATE TABLE tbl1 (title TEXT, subtitle TEXT, pic TEXT, matn TEXT, menu TEXT, tozih TEXT, link TEXT);
CREATE TABLE film (title TEXT, subtitle TEXT, pic TEXT, link TEXT);

INSERT INTO tbl1 VALUES ('سلسله مباحث انتظار', 'دو جلسه سخنرانی', 'cat1.jpg', 'null', '1', '', '');
INSERT INTO tbl1 VALUES ('مراقبت از نفس', 'دو جلسه سخنرانی', 'cat2.jpg', 'null', '2', '', '');
INSERT INTO tbl1 VALUES ('آداب دعا', 'یک جلسه سخنرانی', 'cat3.jpg', 'null', '2.5', '', '');
INSERT INTO tbl1 VALUES ('جلسات پرسش و پاسخ', 'به زودی', 'cat1.jpg', 'null', '3', '', '');

INSERT INTO tbl1 VALUES ('معنای انتظار فرج', 'جلسه اول', 'lec.jpg', 'http://127.0.0.1:1/audio/1.mp3', '10',
 'انتظار یعنی آمادگی برای روز ظهور. منتظر واقعی هر روز خود را بهتر می‌سازد. این جلسه درباره معنای درست انتظار است.', 'http://example.invalid/post/1');
INSERT INTO tbl1 VALUES ('وظیفه منتظران', 'جلسه دوم', 'lec.jpg', 'http://127.0.0.1:1/audio/2.mp3', '10',
 'منتظران باید به یکدیگر کمک کنند. خدمت به مردم بخشی از انتظار است. در این جلسه وظایف منتظران گفته می‌شود.', 'http://example.invalid/post/2');
INSERT INTO tbl1 VALUES ('شناخت دشمن درون', 'جلسه اول', 'lec.jpg', 'http://127.0.0.1:1/audio/3.mp3', '20',
 'بزرگ‌ترین دشمن انسان در درون اوست. شناختن این دشمن نخستین قدم است. این جلسه راه شناخت نفس را نشان می‌دهد.', 'http://example.invalid/post/3');
INSERT INTO tbl1 VALUES ('راه مبارزه با هوس', 'جلسه دوم', 'lec.jpg', 'http://127.0.0.1:1/audio/4.mp3', '20',
 'مبارزه با هوس کاری هر روزه است. با تمرین کوچک آغاز کنید. این جلسه چند راه ساده را بیان می‌کند.', 'http://example.invalid/post/4');
INSERT INTO tbl1 VALUES ('ادب گفتگو با خدا', 'جلسه اول', 'lec.jpg', 'http://127.0.0.1:1/audio/5.mp3', '25',
 'دعا گفتگوی بنده با خداست. این گفتگو ادب خود را دارد. در این جلسه آداب دعا گفته می‌شود.', 'http://example.invalid/post/5');

INSERT INTO film VALUES ('کلیپ نماز اول وقت', 'دو دقیقه', 'film.jpg', 'http://127.0.0.1:1/video/1.mp4');
INSERT INTO film VALUES ('کلیپ محبت به اهل بیت', 'سه دقیقه', 'film.jpg', 'http://127.0.0.1:1/video/2.mp4');
INSERT INTO film VALUES ('کلیپ ارزش جوانی', 'چهار دقیقه', 'film.jpg', 'http://127.0.0.1:1/video/3.mp4');
