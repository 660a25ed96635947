-- Demo society database: the tables the app reads, as the desktop accounting program writes them.
-- Dates are TEXT yyyy/MM/dd (t009 agreement dates: dd/MM/yyyy). Society year 2023/04/01-2024/03/31.
-- Members 101, 102, 103. Heads (t007.H001): 80001 cash, 80002 bank, 10001 shares, 20001 reserve,
-- 100001/100002 loans, 140001 salary, 160001 interest, 170001 P&L, 200001 purchase, 210001 sales,
-- 260001 opening stock. Loans: 100001/1 (member 101), 100002/2 (member 102).

-- t000: society (one row)
CREATE TABLE t000 (
  A001 TEXT,     -- society name
  A002 TEXT,     -- address
  A003 TEXT,     -- year start
  A004 TEXT,     -- year end
  A005 TEXT,     -- distcode "1".."4"
  A006 INTEGER,  -- VCalSystem 0/1
  A007 REAL,     -- p3
  A008 REAL,     -- p4
  A009 REAL,     -- op
  A010 REAL,     -- lmt
  A011 INTEGER,  -- rebateonshak
  A012 TEXT      -- IntUptoLastDt
);

-- t001: members
CREATE TABLE t001 (
  A001 INTEGER,            -- member no
  A002 TEXT,               -- name
  A006 TEXT DEFAULT '',    -- SB account no
  A007 TEXT DEFAULT 'Null',-- KCC no ("Null" = none)
  A008 TEXT DEFAULT '',    -- phone
  A009 TEXT DEFAULT '',    -- search text
  A010 TEXT DEFAULT '',    -- remark
  A011 REAL DEFAULT 0,     -- share balance brought forward (t006 adds to it)
  A012 TEXT DEFAULT '0',   -- property no ("0" = none)
  A013 TEXT DEFAULT '0',   -- hectares ("0" = none)
  A014 REAL DEFAULT 0,     -- dividend
  A015 REAL DEFAULT 0,     -- FD
  A016 REAL DEFAULT 0,     -- saving
  A017 TEXT DEFAULT '¿¿¿¿¿¿¿' -- kcc_3upper¿aadhar¿PAN¿ration¿voter¿kumuPAN¿kumuAadhar¿kumuSaving
);

-- t002: general ledger / day-book entries (A006 jama/credit, A007 udhar/debit)
CREATE TABLE t002 (
  A001 TEXT,               -- date
  A002 INTEGER,            -- head code (t007.H001)
  A003 TEXT,               -- head name (t007.H002)
  A004 INTEGER DEFAULT 0,  -- account no (loan account, member no for shares)
  A005 TEXT DEFAULT '',    -- particulars / account holder
  A006 REAL DEFAULT 0,     -- jama (credit)
  A007 REAL DEFAULT 0,     -- udhar (debit)
  A008 TEXT DEFAULT '',    -- narration ('Closing%' / 'Adjust%' special)
  A009 TEXT DEFAULT 'T',   -- 'C' cash, 'T' transfer
  A010 TEXT DEFAULT '',    -- cheque no
  A011 TEXT DEFAULT '0',   -- voucher / receipt no ("0" = none)
  A099 TEXT DEFAULT ''     -- link to t012.A099; 's' / 's-..' = summary entries
);

-- t003: loan transactions
CREATE TABLE t003 (
  A001 INTEGER,            -- head code
  A002 TEXT,               -- head name
  A003 INTEGER,            -- account no
  A004 INTEGER,            -- member no (t001.A001)
  A005 TEXT,               -- member name
  A006 TEXT,               -- transaction date
  A007 REAL DEFAULT 0,     -- credit (repayment)
  A008 REAL DEFAULT 0,     -- debit (disbursement)
  A009 TEXT DEFAULT 'T',   -- 'C' cash, else transfer
  A011 TEXT,               -- loan date
  A012 TEXT,               -- due date
  A013 REAL DEFAULT 0,     -- opening interest
  A014 REAL DEFAULT 0,     -- interest rate
  A015 REAL DEFAULT 0,     -- penal / overdue rate
  A016 NUMERIC DEFAULT 0,  -- loan code (1 KCC-type, 7 bank start date)
  A017 TEXT DEFAULT '',    -- narration
  A018 TEXT DEFAULT '',    -- type text
  A019 TEXT DEFAULT '',    -- type text
  A020 REAL DEFAULT 0,     -- shakh (credit limit)
  A021 INTEGER DEFAULT 0,  -- 1 = interest capitalisation row
  A022 INTEGER DEFAULT 0,  -- entry order
  A023 REAL DEFAULT 0,     -- rate above 3 lakh
  A024 TEXT DEFAULT '1983/03/15', -- last interest date (placeholder)
  A025 REAL DEFAULT 0,     -- SC: interest credit
  A026 REAL DEFAULT 0,     -- SC: interest debit
  A027 REAL DEFAULT 0,     -- SC: overdue-interest credit
  A028 REAL DEFAULT 0,     -- SC: overdue-interest debit
  A029 INTEGER DEFAULT 0,  -- SC: days
  A030 REAL DEFAULT 0,     -- SC: product
  A031 INTEGER DEFAULT 0,  -- SC: overdue days
  A032 REAL DEFAULT 0,     -- SC: overdue product
  A033 REAL DEFAULT 0,     -- rebate paid SC
  A034 REAL DEFAULT 0,     -- rebate paid SS
  A035 REAL DEFAULT 0,     -- rebate paid other
  A099 TEXT DEFAULT ''     -- voucher type ('OCap')
);

-- t004: loan schedule (instalments, subsidy, rate changes)
CREATE TABLE t004 (
  A001 INTEGER,            -- head code
  A002 INTEGER,            -- account no
  A003 REAL DEFAULT 0,     -- instalment amount
  A004 TEXT,               -- date
  A005 REAL DEFAULT 0,     -- subsidy credit
  A006 REAL DEFAULT 0,     -- subsidy debit
  A007 REAL DEFAULT 0,     -- new rate from this date
  A009 REAL DEFAULT 0,     -- interest receivable +
  A010 REAL DEFAULT 0      -- interest receivable -
);

-- t005: interest postings
CREATE TABLE t005 (
  A001 INTEGER,            -- head code
  A002 INTEGER,            -- account no
  A004 TEXT,               -- date
  A005 REAL DEFAULT 0,     -- interest credited (paid)
  A006 REAL DEFAULT 0,     -- interest debited
  A008 INTEGER DEFAULT 0,  -- receipt no
  A009 TEXT DEFAULT 'C',   -- 'C' cash
  A099 TEXT DEFAULT ''     -- 'RC' / 'RS' / 'RO' rebate kinds
);

-- t006: share ledger
CREATE TABLE t006 (
  A001 INTEGER,            -- member no
  A002 TEXT,               -- date
  A003 NUMERIC DEFAULT 0,  -- share value
  A004 NUMERIC DEFAULT 0,  -- share count
  A005 TEXT DEFAULT '',    -- certificate no
  A006 NUMERIC DEFAULT 0,  -- share no from
  A007 NUMERIC DEFAULT 0,  -- share no to
  A008 REAL DEFAULT 0,     -- amount (> 0 jama)
  A009 TEXT DEFAULT '',    -- remark
  A011 TEXT DEFAULT '0',   -- receipt no ("0" = none)
  A099 TEXT DEFAULT ''     -- '%Dhiran1%' = share taken at a loan
);

-- t007: heads (H001 and H002 must be the first two columns)
CREATE TABLE t007 (
  H001 INTEGER,            -- head code
  H002 TEXT,               -- head name
  H004 REAL,               -- group code (t008.G006); 8.008 cash, 10.001 KCC loans
  H005 TEXT DEFAULT '',    -- 'r' = rebate head
  H006 REAL DEFAULT 0,
  H007 REAL DEFAULT 0,
  H010 REAL DEFAULT 0,     -- scratch: opening
  H011 REAL DEFAULT 0,     -- scratch: credits
  H012 REAL DEFAULT 0,     -- scratch: debits
  H013 REAL DEFAULT 0,     -- scratch: net
  H014 TEXT DEFAULT '',    -- second name (search)
  H015 TEXT DEFAULT ''     -- grouping text (substr(H015,3))
);

-- t008: groups
CREATE TABLE t008 (
  G001 INTEGER,            -- major group (10 = loans, 14/15 expenses, 16 income, 17 P&L, 20 purchases, 21 sales)
  G004 TEXT,               -- Gujarati label
  G006 REAL,               -- sub-group code (= t007.H004)
  G008 TEXT                -- English label
);

-- t009: member property (milkat)
CREATE TABLE t009 (
  A001 TEXT,               -- property no
  A002 INTEGER,            -- member no
  A003 TEXT,               -- village
  A004 TEXT,               -- farmer type
  A005 TEXT,               -- survey no
  A006 REAL DEFAULT 0,     -- hectare-are
  A007 REAL DEFAULT 0,     -- land on the society's side
  A008 REAL DEFAULT 0,     -- land used for farming
  A009 INTEGER DEFAULT 0,  -- sort order
  A010 TEXT DEFAULT '0',   -- 8A no ("0" = none)
  A011 INTEGER DEFAULT 0,  -- land value
  A012 TEXT DEFAULT '',    -- agreement no
  A013 TEXT DEFAULT '15/03/1983', -- agreement registration date dd/MM/yyyy (15/03/1983 = empty)
  A014 TEXT DEFAULT '15/03/1983', -- agreement date dd/MM/yyyy (15/03/1983 = empty)
  A015 INTEGER DEFAULT 0   -- encumbrance (bojo)
);

-- t010: stock items
CREATE TABLE t010 (
  A001 INTEGER,            -- item id
  A002 INTEGER,            -- category code
  A003 TEXT,               -- category name
  A004 INTEGER,            -- sub-category
  A005 NUMERIC DEFAULT 0,  -- copied to the stock report, sort key
  A006 TEXT,               -- item name
  A007 TEXT DEFAULT ''     -- item name, second part
);

-- t011: stock register, one row per item per month (dated at month end)
CREATE TABLE t011 (
  A001 INTEGER,            -- item id
  A002 TEXT,               -- date
  A003 REAL DEFAULT 0,     -- opening qty
  A004 REAL DEFAULT 0,     -- opening value
  A005 REAL DEFAULT 0,     -- purchase qty
  A006 REAL DEFAULT 0,     -- purchase value
  A007 REAL DEFAULT 0,     -- sales qty
  A008 REAL DEFAULT 0,     -- sales value (at cost)
  A009 REAL DEFAULT 0,     -- loss qty
  A010 REAL DEFAULT 0,     -- loss value
  A011 REAL DEFAULT 0,     -- closing qty
  A012 REAL DEFAULT 0,     -- closing value
  A013 TEXT DEFAULT ''     -- godown
);

-- t012: item movements behind day-book entries
CREATE TABLE t012 (
  A001 INTEGER,            -- item id
  A002 TEXT,               -- date
  A004 REAL DEFAULT 0,     -- quantity
  A005 REAL DEFAULT 0,     -- rate
  A009 TEXT DEFAULT 'C',   -- 'C' cash, else transfer
  A010 INTEGER,            -- head code (t002.A002)
  A099 TEXT DEFAULT ''     -- link to t002.A099 ('s' = summary)
);

-- tmp1: interest-calculation scratch (empty)
CREATE TABLE tmp1 (
  A001 TEXT, A002 REAL, A003 REAL, A004 REAL, A005 REAL, A006 INTEGER, A007 REAL
);

-- tmp2: report scratch (empty); exactly 22 columns, inserted by position
CREATE TABLE tmp2 (
  A001 INTEGER, A002 INTEGER, A003 TEXT, A004 REAL, A005 REAL, A006 REAL, A007 REAL,
  A008 NUMERIC, A009 TEXT, A010 REAL, A011 NUMERIC, A012 REAL, A013 NUMERIC, A014 REAL,
  A015 REAL, A016 REAL, A017 REAL, A018 TEXT, A019 REAL, A020 REAL, A021 REAL, A022 INTEGER
);

-- ---------------------------------------------------------------- rows

INSERT INTO t000 VALUES ('શ્રી રામપુર સેવા સહકારી મંડળી લિ.', 'મુ. રામપુર, તા. ખેડા, જિ. ખેડા',
  '2023/04/01', '2024/03/31', '1', 0, 3, 4, 0, 300000, 0, '0');

INSERT INTO t001 (A001,A002,A006,A007,A008,A009,A010,A011,A012,A013,A014,A015,A016,A017) VALUES
 (101, 'પટેલ રમેશભાઈ જીવાભાઈ', '1101', '5501', '9825010101', 'Ramesh Patel', 'નિયમિત સભાસદ', 5000, '12', '1.50', 250, 10000, 2500,
  'KCC3-101¿123412341234¿ABCPP1234R¿RC-2201¿GJ/01/101¿AAAPK0101K¿432143214321¿SB-7101'),
 (102, 'શાહ મહેશભાઈ નાથાભાઈ', '1102', 'Null', '9825010102', 'Mahesh Shah', '', 3000, '0', '0', 150, 0, 1200,
  '0¿998877665544¿¿¿¿¿¿'),
 (103, 'ચૌહાણ ગીતાબેન કાનજીભાઈ', '1103', '5503', '9825010103', 'Gita Chauhan', '', 2000, '0', '0', 100, 5000, 0,
  'KCC3-103¿567856785678¿¿RC-2203¿GJ/01/103¿¿¿SB-7103');

INSERT INTO t008 (G001,G004,G006,G008) VALUES
 (1,  'શેર ભંડોળ',          1.001,  'Share Capital'),
 (2,  'અનામત ફંડ',          2.001,  'Reserve Fund'),
 (8,  'બેંક સિલક',          8.001,  'Bank Balance'),
 (8,  'હાથ પર રોકડ',        8.008,  'Cash in Hand'),
 (10, 'ધિરાણ',             10.001, 'Loans'),
 (10, 'ધિરાણ',             10.002, 'Loans'),
 (14, 'વહીવટી ખર્ચ',        14.001, 'Administrative Expenses'),
 (16, 'વ્યાજ આવક',          16.001, 'Interest Income'),
 (17, 'નફા તોટા ખાતું',      17.001, 'Profit and Loss'),
 (20, 'માલ ખરીદી',          20.001, 'Purchases'),
 (21, 'માલ વેચાણ',          21.001, 'Sales'),
 (26, 'ખુલતો માલ સ્ટોક',     26.001, 'Opening Stock');

INSERT INTO t007 (H001,H002,H004,H005,H014,H015) VALUES
 (80001,  'રોકડ સિલક',                  8.008,  '',  'Cash',                ''),
 (80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',     8.001,  '',  'Bank of Baroda',      ''),
 (10001,  'શેર ભંડોળ',                  1.001,  '',  'Share Capital',       ''),
 (20001,  'અનામત ફંડ',                  2.001,  '',  'Reserve Fund',        ''),
 (100001, 'ટૂંકી મુદત પાક ધિરાણ',         10.001, 'r', 'Short Term Crop Loan', '1001'),
 (100002, 'મધ્યમ મુદત ધિરાણ',            10.002, '',  'Medium Term Loan',    '1002'),
 (140001, 'પગાર ખર્ચ',                  14.001, '',  'Salary',              ''),
 (160001, 'ધિરાણ વ્યાજ આવક',             16.001, '',  'Loan Interest',       ''),
 (170001, 'નફા તોટા ખાતું',              17.001, '',  'Profit and Loss',     ''),
 (200001, 'ખાતર ખરીદી',                 20.001, '',  'Fertilizer Purchase', ''),
 (210001, 'ખાતર વેચાણ',                 21.001, '',  'Fertilizer Sales',    ''),
 (260001, 'ખુલતો માલ સ્ટોક',              26.001, '',  'Opening Stock',       '');

-- Ledger. Balances brought forward are dated 2023/03/31 (the day before the year); they are short
-- of balancing by the opening stock 26600 (t011), which the trial balance puts on head 260001.
INSERT INTO t002 (A001,A002,A003,A004,A005,A006,A007,A008,A009,A010,A011,A099) VALUES
 ('2023/03/31', 80001,  'રોકડ સિલક',               0,   'ખુલતી સિલક', 0, 20000, 'ખુલતી બાકી', 'T', '', '0', ''),
 ('2023/03/31', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'ખુલતી સિલક', 0, 300000, 'ખુલતી બાકી', 'T', '', '0', ''),
 ('2023/03/31', 10001,  'શેર ભંડોળ',               101, 'પટેલ રમેશભાઈ જીવાભાઈ', 5000, 0, 'ખુલતી બાકી', 'T', '', '0', ''),
 ('2023/03/31', 10001,  'શેર ભંડોળ',               102, 'શાહ મહેશભાઈ નાથાભાઈ', 3000, 0, 'ખુલતી બાકી', 'T', '', '0', ''),
 ('2023/03/31', 10001,  'શેર ભંડોળ',               103, 'ચૌહાણ ગીતાબેન કાનજીભાઈ', 2000, 0, 'ખુલતી બાકી', 'T', '', '0', ''),
 ('2023/03/31', 20001,  'અનામત ફંડ',               0,   'ખુલતી સિલક', 336600, 0, 'ખુલતી બાકી', 'T', '', '0', ''),
 -- urea purchase by bank (items in t012 with A099 'P1')
 ('2023/04/20', 200001, 'ખાતર ખરીદી',              0,   'ગુજરાત સ્ટેટ ફર્ટિલાઈઝર્સ', 0, 53200, 'યુરિયા 200 થેલી', 'T', '', '1', 'P1'),
 ('2023/04/20', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'ખાતર ખરીદી', 53200, 0, 'યુરિયા ખરીદી', 'T', '123455', '1', ''),
 -- cash drawn from bank
 ('2023/05/10', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'રોકડ ઉપાડ', 60000, 0, 'બેંકમાંથી ઉપાડ', 'C', '123456', '0', ''),
 ('2023/05/10', 80001,  'રોકડ સિલક',               0,   'બેંક ઓફ બરોડા ચાલુ ખાતું', 0, 60000, 'બેંકમાંથી ઉપાડ', 'C', '', '0', ''),
 -- loan 100001/1 disbursed in cash to member 101
 ('2023/05/10', 100001, 'ટૂંકી મુદત પાક ધિરાણ',      1,   'પટેલ રમેશભાઈ જીવાભાઈ', 0, 50000, 'ધિરાણ ઉપાડ', 'C', '', '2', ''),
 ('2023/05/10', 80001,  'રોકડ સિલક',               0,   'પટેલ રમેશભાઈ જીવાભાઈ', 50000, 0, 'ધિરાણ ઉપાડ', 'C', '', '2', ''),
 -- loan 100002/2 disbursed by transfer to member 102, 500 kept as shares
 ('2023/06/15', 100002, 'મધ્યમ મુદત ધિરાણ',         2,   'શાહ મહેશભાઈ નાથાભાઈ', 0, 100000, 'ધિરાણ ઉપાડ', 'T', '', '3', ''),
 ('2023/06/15', 10001,  'શેર ભંડોળ',               102, 'શાહ મહેશભાઈ નાથાભાઈ', 500, 0, 'ધિરાણમાંથી શેર', 'T', '', '3', ''),
 ('2023/06/15', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'શાહ મહેશભાઈ નાથાભાઈ', 99500, 0, 'ધિરાણ ચુકવણી', 'T', '123457', '3', ''),
 -- urea cash sales (summary entry 's', items in t012 with A099 's')
 ('2023/06/15', 210001, 'ખાતર વેચાણ',              0,   'રોકડ વેચાણ', 42000, 0, 'યુરિયા 150 થેલી', 'C', '', '0', 's'),
 ('2023/06/15', 80001,  'રોકડ સિલક',               0,   'ખાતર વેચાણ', 0, 42000, 'યુરિયા વેચાણ', 'C', '', '0', ''),
 -- salary
 ('2023/07/31', 140001, 'પગાર ખર્ચ',               0,   'કર્મચારી પગાર', 0, 8000, 'જુલાઈ પગાર', 'C', '', '4', ''),
 ('2023/07/31', 80001,  'રોકડ સિલક',               0,   'પગાર ખર્ચ', 8000, 0, 'જુલાઈ પગાર', 'C', '', '4', ''),
 -- shares bought by member 101
 ('2023/08/05', 10001,  'શેર ભંડોળ',               101, 'પટેલ રમેશભાઈ જીવાભાઈ', 1000, 0, 'શેર ફાળો', 'C', '', '21', ''),
 ('2023/08/05', 80001,  'રોકડ સિલક',               0,   'શેર ભંડોળ', 0, 1000, 'શેર ફાળો', 'C', '', '21', ''),
 -- loan 100002/2: instalment and interest, receipt 16
 ('2023/12/15', 100002, 'મધ્યમ મુદત ધિરાણ',         2,   'શાહ મહેશભાઈ નાથાભાઈ', 25000, 0, 'ધિરાણ વસુલાત', 'C', '', '16', ''),
 ('2023/12/15', 160001, 'ધિરાણ વ્યાજ આવક',          2,   'શાહ મહેશભાઈ નાથાભાઈ', 5014, 0, 'મધ્યમ મુદત વ્યાજ', 'C', '', '16', ''),
 ('2023/12/15', 80001,  'રોકડ સિલક',               0,   'શાહ મહેશભાઈ નાથાભાઈ', 0, 30014, 'ધિરાણ વસુલાત', 'C', '', '16', ''),
 -- loan 100001/1: part repayment and interest, receipt 15
 ('2023/12/20', 100001, 'ટૂંકી મુદત પાક ધિરાણ',      1,   'પટેલ રમેશભાઈ જીવાભાઈ', 20000, 0, 'ધિરાણ વસુલાત', 'C', '', '15', ''),
 ('2023/12/20', 160001, 'ધિરાણ વ્યાજ આવક',          1,   'પટેલ રમેશભાઈ જીવાભાઈ', 2148, 0, 'પાક ધિરાણ વ્યાજ', 'C', '', '15', ''),
 ('2023/12/20', 80001,  'રોકડ સિલક',               0,   'પટેલ રમેશભાઈ જીવાભાઈ', 0, 22148, 'ધિરાણ વસુલાત', 'C', '', '15', ''),
 -- DAP purchase by bank (items A099 'P2')
 ('2024/01/10', 200001, 'ખાતર ખરીદી',              0,   'ગુજરાત સ્ટેટ ફર્ટિલાઈઝર્સ', 0, 67500, 'ડી.એ.પી. 50 થેલી', 'T', '', '5', 'P2'),
 ('2024/01/10', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'ખાતર ખરીદી', 67500, 0, 'ડી.એ.પી. ખરીદી', 'T', '123458', '5', ''),
 -- DAP cash sales
 ('2024/02/20', 210001, 'ખાતર વેચાણ',              0,   'રોકડ વેચાણ', 56000, 0, 'ડી.એ.પી. 40 થેલી', 'C', '', '0', 's'),
 ('2024/02/20', 80001,  'રોકડ સિલક',               0,   'ખાતર વેચાણ', 0, 56000, 'ડી.એ.પી. વેચાણ', 'C', '', '0', ''),
 -- cash paid into bank
 ('2024/03/15', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'રોકડ જમા', 0, 100000, 'બેંકમાં જમા', 'C', '', '0', ''),
 ('2024/03/15', 80001,  'રોકડ સિલક',               0,   'બેંક ઓફ બરોડા ચાલુ ખાતું', 100000, 0, 'બેંકમાં જમા', 'C', '', '0', ''),
 -- previous year's profit brought forward, kept in the bank
 ('2023/03/31', 170001, 'નફા તોટા ખાતું',            0,   'ખુલતી સિલક', 5000, 0, 'ખુલતી બાકી', 'T', '', '0', ''),
 ('2023/03/31', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'ખુલતી સિલક', 0, 5000, 'ખુલતી બાકી', 'T', '', '0', ''),
 -- year-end adjustment entry (narration 'Adjust...'): March salary paid by the bank
 ('2024/03/31', 140001, 'પગાર ખર્ચ',               0,   'કર્મચારી પગાર', 0, 2000, 'Adjust માર્ચ પગાર', 'T', '', '0', ''),
 ('2024/03/31', 80002,  'બેંક ઓફ બરોડા ચાલુ ખાતું',  0,   'પગાર ખર્ચ', 2000, 0, 'Adjust માર્ચ પગાર', 'T', '', '0', '');

INSERT INTO t003 (A001,A002,A003,A004,A005,A006,A007,A008,A009,A011,A012,A013,A014,A015,A016,A017,A018,A019,A020,A021,A022,A023,A024) VALUES
 (100001, 'ટૂંકી મુદત પાક ધિરાણ', 1, 101, 'પટેલ રમેશભાઈ જીવાભાઈ', '2023/05/10', 0, 50000, 'C', '2023/05/10', '2023/12/31', 0, 7, 2, 1, 'ધિરાણ ઉપાડ', 'ખરીફ', 'પાક ધિરાણ', 60000, 0, 1, 0, '1983/03/15'),
 (100001, 'ટૂંકી મુદત પાક ધિરાણ', 1, 101, 'પટેલ રમેશભાઈ જીવાભાઈ', '2023/12/20', 20000, 0, 'C', '2023/05/10', '2023/12/31', 0, 7, 2, 1, 'ધિરાણ વસુલાત', 'ખરીફ', 'પાક ધિરાણ', 60000, 0, 2, 0, '1983/03/15'),
 (100002, 'મધ્યમ મુદત ધિરાણ', 2, 102, 'શાહ મહેશભાઈ નાથાભાઈ', '2023/06/15', 0, 100000, 'T', '2023/06/15', '2025/06/15', 0, 10, 2, 2, 'ધિરાણ ઉપાડ', '', 'મધ્યમ મુદત', 0, 0, 1, 0, '1983/03/15'),
 (100002, 'મધ્યમ મુદત ધિરાણ', 2, 102, 'શાહ મહેશભાઈ નાથાભાઈ', '2023/12/15', 25000, 0, 'C', '2023/06/15', '2025/06/15', 0, 10, 2, 2, 'ધિરાણ વસુલાત', '', 'મધ્યમ મુદત', 0, 0, 2, 0, '1983/03/15');

-- instalments of loan 100002/2
INSERT INTO t004 (A001,A002,A003,A004) VALUES
 (100002, 2, 25000, '2023/12/15'),
 (100002, 2, 25000, '2024/06/15'),
 (100002, 2, 25000, '2024/12/15'),
 (100002, 2, 25000, '2025/06/15');

-- interest receivable (vyaj lena) on loan 100001/1, booked on its repayment day and on its due date
INSERT INTO t004 (A001,A002,A003,A004,A009) VALUES
 (100001, 1, 0, '2023/12/20', 250),
 (100001, 1, 0, '2023/12/31', 100);

INSERT INTO t005 (A001,A002,A004,A005,A006,A008,A009,A099) VALUES
 (100002, 2, '2023/12/15', 5014, 0, 16, 'C', ''),
 (100001, 1, '2023/12/20', 2148, 0, 15, 'C', '');

INSERT INTO t006 (A001,A002,A003,A004,A005,A006,A007,A008,A009,A011,A099) VALUES
 (102, '2023/06/15', 100, 5,  'C-0161', 161, 165, 500,  'ધિરાણમાંથી શેર', '0',  'Dhiran1'),
 (101, '2023/08/05', 100, 10, 'C-0166', 166, 175, 1000, 'શેર ફાળો',      '21', ''),
 (102, '2024/03/20', 100, 2,  '0',      164, 165, -200, 'શેર પરત',       '0',  '');

-- property of member 101 (property no 12)
INSERT INTO t009 (A001,A002,A003,A004,A005,A006,A007,A008,A009,A010,A011,A012,A013,A014,A015) VALUES
 ('12', 101, 'રામપુર', 'નાના ખેડૂત', '123/1', 1.00, 1.00, 1.00, 1, '456', 500000, 'બો-101', '20/05/2023', '18/05/2023', 50000),
 ('12', 101, 'રામપુર', 'નાના ખેડૂત', '125',   0.50, 0.50, 0.40, 2, '0',   250000, '',       '15/03/1983', '15/03/1983', 0);

INSERT INTO t010 (A001,A002,A003,A004,A005,A006,A007) VALUES
 (1, 1, 'ખાતર', 1, 0, 'યુરિયા',    '45 કિલો'),
 (2, 1, 'ખાતર', 1, 0, 'ડી.એ.પી.', '50 કિલો'),
 (3, 2, 'બિયારણ', 1, 0, 'ઘઉં', 'કિલો');

-- urea (cost 266) in the main godown, DAP (cost 1350) in godown 2
INSERT INTO t011 (A001,A002,A003,A004,A005,A006,A007,A008,A009,A010,A011,A012,A013) VALUES
 (1, '2023/04/30', 100, 26600, 200, 53200, 0,   0,     0, 0,   300, 79800, 'મુખ્ય ગોડાઉન'),
 (1, '2023/05/31', 300, 79800, 0,   0,     0,   0,     0, 0,   300, 79800, 'મુખ્ય ગોડાઉન'),
 (1, '2023/06/30', 300, 79800, 0,   0,     150, 39900, 0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2023/07/31', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2023/08/31', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2023/09/30', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2023/10/31', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2023/11/30', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2023/12/31', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2024/01/31', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2024/02/29', 150, 39900, 0,   0,     0,   0,     0, 0,   150, 39900, 'મુખ્ય ગોડાઉન'),
 (1, '2024/03/31', 150, 39900, 0,   0,     0,   0,     2, 532, 148, 39368, 'મુખ્ય ગોડાઉન'),
 (2, '2024/01/31', 0,   0,     50,  67500, 0,   0,     0, 0,   50,  67500, 'ગોડાઉન-2'),
 (2, '2024/02/29', 50,  67500, 0,   0,     40,  54000, 0, 0,   10,  13500, 'ગોડાઉન-2'),
 (2, '2024/03/31', 10,  13500, 0,   0,     0,   0,     0, 0,   10,  13500, 'ગોડાઉન-2'),
 -- wheat seed (cost 40 a kilo) in the main godown, weighed in fractional kilos
 (3, '2023/05/31', 0,    0,   12.5, 500, 0,    0,   0,   0,  12.5, 500, 'મુખ્ય ગોડાઉન'),
 (3, '2023/06/30', 12.5, 500, 2.25, 90,  4.75, 190, 0.5, 20, 9.5,  380, 'મુખ્ય ગોડાઉન'),
 (3, '2024/03/31', 9.5,  380, 0,    0,   0,    0,   0,   0,  9.5,  380, 'મુખ્ય ગોડાઉન');

INSERT INTO t012 (A001,A002,A004,A005,A009,A010,A099) VALUES
 (1, '2023/04/20', 200, 266,  'T', 200001, 'P1'),
 (1, '2023/06/15', 150, 280,  'C', 210001, 's'),
 (2, '2024/01/10', 50,  1350, 'T', 200001, 'P2'),
 (2, '2024/02/20', 40,  1400, 'C', 210001, 's');
